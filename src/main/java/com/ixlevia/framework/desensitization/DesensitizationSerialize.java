/*
 * Serializes String properties for Jackson, masking those marked with the Desensitization
 * annotation. Jackson calls createContextual once per property: for an annotated String property
 * it stores the annotation's type on this same instance and returns it, and for any other property
 * it hands back the provider's ordinary serializer. At write time, serialize asks
 * desensitization() whether the current user may see raw data. It then writes either the value
 * passed through the type's desensitize function or the value unchanged.
 */
package com.ixlevia.framework.desensitization;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.ixlevia.common.annotation.Desensitization;
import com.ixlevia.common.core.domain.model.LoginUser;
import com.ixlevia.common.enums.DesensitizationType;
import com.ixlevia.common.utils.SecurityUtils;

import java.io.IOException;
import java.util.Objects;

public class DesensitizationSerialize extends JsonSerializer<String> implements ContextualSerializer {

    /**
     * Masking rule, assigned only by createContextual; serialize relies on it having been set
     * before it runs.
     */
    private  DesensitizationType type;
    public DesensitizationSerialize() {

    }

    @Override
    public void serialize(String value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
       if(desensitization()){
           jsonGenerator.writeString(this.type.desensitize().apply(value));
       }else{
           jsonGenerator.writeString(value);
       }
    }

    @Override
    public JsonSerializer<?> createContextual(SerializerProvider serializerProvider, BeanProperty beanProperty) throws JsonMappingException {
        Desensitization annotation = beanProperty.getAnnotation(Desensitization.class);
        if(Objects.nonNull(annotation)&&Objects.equals(String.class,beanProperty.getType().getRawClass())){
            this.type=annotation.type();
            return this;
        }
        return serializerProvider.findValueSerializer(beanProperty.getType(),beanProperty);
    }

    /**
     * Returns false only when the current login user is an admin. Any exception while looking up
     * the user yields true, so masking is the fallback.
     */
    private boolean desensitization(){
        try{
            LoginUser loginUser = SecurityUtils.getLoginUser();
            return !loginUser.getUser().isAdmin();
        }catch (Exception e){
            return true;
        }

    }
}
