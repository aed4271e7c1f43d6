/*
 * Converts beans into property maps and adds display-name entries for fields marked with
 * InjectName, resolving each through a Spring bean converter that the annotation names. The public
 * inject overloads all pass through the list variant. That variant creates one MultiKeyMap cache
 * for the whole call, so a repeated (field, value, output name) reaches the converter once.
 * doInject walks the fields from getField, including superclass fields. It drops JsonIgnore fields
 * and either recurses one level into a nested bean or calls injectField. Converter lookup and call
 * failures are logged and leave an empty string; other exceptions are wrapped in RuntimeException.
 */
package com.ixlevia.common.inject;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson2.JSON;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.Lists;
import com.ixlevia.common.annotation.InjectName;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.common.utils.spring.SpringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.map.MultiKeyMap;

@Slf4j
public class InjectNameUtils {

    public static Map<String, Object> inject(Object o) {
        if (Objects.isNull(o)) return null;
        // Wraps the single object in a list so it takes the same path and gets its own per-call
        // cache.
        List<Map<String, Object>> maps = inject(Lists.newArrayList(o));
        return CollectionUtils.isNotEmpty(maps) ? maps.get(0) : null;
    }

    public static <R, T> R inject(T t, Class<R> rClass) {
        Map<String, Object> map = inject(t);
        // Round-trips through JSON text so map keys bind to R's properties by name; injected name
        // entries land in R only where it has properties with those names.
        return JSON.parseObject(JSON.toJSONString(map), rClass);
    }

    public static List<Map<String, Object>> inject(List<?> objects) {
        try {
            List<Map<String, Object>> result = new ArrayList<>();
            if (CollectionUtils.isEmpty(objects)) {
                return result;
            }
            // The cache lives only for this call; the same id on many rows is converted once.
            MultiKeyMap cache = new MultiKeyMap();
            for (Object o : objects) {
                // isChild false lets top-level objects recurse into annotated nested beans.
                result.add(doInject(o, cache, false));
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Map<String, Object> doInject(Object o, MultiKeyMap cache, boolean isChild) {
        if (o == null) return null;
        try {
            // Starts from the bean's readable properties; annotated fields then add or replace
            // entries.
            Map<String, Object> result = BeanUtil.beanToMap(o);
            result.remove("class");
            Field[] fields = getField(o.getClass());
            for (Field field : fields) {
                JsonIgnore jsonIgnore = field.getAnnotation(JsonIgnore.class);
                // JsonIgnore fields are removed from the map even though the bean-to-map copy may
                // include them.
                if (jsonIgnore != null) {
                    result.remove(field.getName());
                    continue;
                }
                InjectName injectName = field.getAnnotation(InjectName.class);
                if (null != injectName) {
                    // Recursion needs no converter, top level, and a field type with a class
                    // loader; JDK types such as String or Long and primitives report none. Nesting
                    // therefore goes one level deep only.
                    if (StringUtils.isEmpty(injectName.converter()) && !isChild && null != field.getType().getClassLoader() ) {
                        // Replaces the nested property value with its own injected map; a null
                        // value stays null.
                        Map<String, Object> map = doInject(result.get(field.getName()), cache, true);
                        result.put(field.getName(), map);
                    } else {
                        injectField(o, result, field, injectName, cache);
                    }
                    continue;
                }
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void injectField(Object o, Map<String, Object> result, Field field, InjectName injectName, MultiKeyMap cache) throws Exception {
        // Reads the field directly, so private fields without getters still get injected.
        field.setAccessible(true);
        Object v = field.get(o);
        String fieldName = null;
        String fieldValue = null;
        // The output key defaults to the field name with a trailing "Id" removed, ignoring case,
        // plus "Name": warehouseId gives warehouseName, status gives statusName.
        if (StringUtils.isNotBlank(injectName.name())) {
            fieldName = injectName.name();
        } else {
            fieldName = StringUtils.removeEndIgnoreCase(field.getName(), "Id") + "Name";
        }
        // These three converters overwrite the field's own entry instead of adding a separate name
        // key.
        if (StringUtils.isIn(injectName.converter(),"phoneConverter","addressConverter","consigneeNameConverter")) {
            fieldName = field.getName();
        }
        if (v != null) {
            try {
                InjectNameConverter converter = SpringUtils.getBean(injectName.converter());
                // The key includes fieldName, so one value mapped to two output names is cached
                // twice.
                if (cache.containsKey(field.getName(), v, fieldName)) {
                    fieldValue = (String) cache.get(field.getName(), v, fieldName);
                } else {
                    // A non-blank dict replaces param as the converter's only argument.
                    if (StrUtil.isNotBlank(injectName.dict())) {
                        fieldValue = converter.getName(v, new String[]{injectName.dict()});
                    } else
                        fieldValue = converter.getName(v, injectName.param());
                    // A null result is cached as an empty string, so the same miss is not sent to
                    // the converter again.
                    cache.put(field.getName(), v, fieldName, fieldValue != null ? fieldValue : "");
                }
            } catch (Exception e) {
                // Failures are logged and leave the entry empty instead of aborting the whole
                // list.
                log.error("", e);
            }
        }
        // The entry is written even for a null field value, as an empty string.
        result.put(fieldName, fieldValue != null ? fieldValue : "");
    }

    /**
     * Collects the declared fields of clazz and then of each superclass up to, but not including,
     * Object, with subclass fields first. Static fields are included, and a shadowed name appears
     * once per declaring class.
     */
    public static Field[] getField(Class clazz) {
        // 获取当前类的所有声明字段
        Field[] tableFields = clazz.getDeclaredFields();
        // 获取父类的所有声明字段
        Class<?> superClazz = clazz.getSuperclass();
        if (!superClazz.equals(Object.class)) {
            Field[] tableSuperFields = superClazz.getDeclaredFields();
            // 合并当前类和父类的所有声明字段
            Field[] superFields = new Field[tableFields.length + tableSuperFields.length];

            System.arraycopy(tableFields, 0, superFields, 0, tableFields.length);
            System.arraycopy(tableSuperFields, 0, superFields, tableFields.length, tableSuperFields.length);
            // 递归获取其他父类的所有声明字段
            Field[] allFields = getSuperClassFields(superFields, superClazz);
            return allFields;
        }
        return tableFields;
    }

    /**
     * Appends the superclass's declared fields to the accumulated array and recurses upward until
     * the superclass is Object.
     */
    private static Field[] getSuperClassFields(Field[] tableFields, Class<?> clazz) {
        Class<?> superClazz = clazz.getSuperclass();
        if (superClazz.equals(Object.class)) {
            return tableFields;
        }

        // 获取父类的所有声明字段
        Field[] tableSuperFields = superClazz.getDeclaredFields();

        // 合并当前类和父类的所有声明字段
        Field[] combinedFields = new Field[tableFields.length + tableSuperFields.length];
        System.arraycopy(tableFields, 0, combinedFields, 0, tableFields.length);
        System.arraycopy(tableSuperFields, 0, combinedFields, tableFields.length, tableSuperFields.length);

        // 递归获取其他父类的所有声明字段
        combinedFields = getSuperClassFields(combinedFields, superClazz);

        // 返回合并后的字段数组
        return combinedFields;
    }

}
