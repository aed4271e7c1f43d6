/*
 * Configures the shared RedisTemplate. Keys and hash keys are written as UTF-8 strings, while
 * values and hash values go through a fastjson2 serializer that embeds class names, so reads
 * return the stored type.
 */
package com.ixlevia.framework.config;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.JSONWriter;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * redis配置：键为字符串，值为带类型信息的JSON（读回原对象类型，整数保持纯数字以便自增）
 */
@Configuration
public class RedisConfig {

    @Bean
    public RedisTemplate<Object, Object> redisTemplate(RedisConnectionFactory connectionFactory) {
        RedisTemplate<Object, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        RedisSerializer<Object> valueSerializer = new FastJson2RedisSerializer();
        // StringRedisSerializer accepts only strings, so every key must be a String despite the
        // Object key type.
        template.setKeySerializer(StringRedisSerializer.UTF_8);
        template.setHashKeySerializer(StringRedisSerializer.UTF_8);
        template.setValueSerializer(valueSerializer);
        template.setHashValueSerializer(valueSerializer);
        template.afterPropertiesSet();
        return template;
    }

    /** fastjson2 序列化（写入类名，读取时按类名还原） */
    static class FastJson2RedisSerializer implements RedisSerializer<Object> {

        @Override
        public byte[] serialize(Object value) {
            // Null is stored as an empty byte array, which deserialize maps back to null.
            return value == null ? new byte[0] : JSON.toJSONBytes(value, JSONWriter.Feature.WriteClassName);
        }

        @Override
        public Object deserialize(byte[] bytes) {
            // Reading as Object.class with auto-type support lets the embedded class name choose
            // the result type, instead of a generic JSON object.
            return bytes == null || bytes.length == 0 ? null : JSON.parseObject(bytes, Object.class, JSONReader.Feature.SupportAutoType);
        }
    }
}
