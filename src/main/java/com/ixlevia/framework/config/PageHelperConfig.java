/*
 * Registers a PageHelper interceptor configured from each property under the pagehelper prefix.
 */
package com.ixlevia.framework.config;

import com.github.pagehelper.PageInterceptor;

import java.util.Map;
import java.util.Properties;

import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * 分页插件配置（PageHelper 自动配置依赖 mybatis-spring-boot，已排除，此处按 pagehelper.* 注册拦截器）
 */
@Configuration
public class PageHelperConfig {

    @Bean
    public PageInterceptor pageInterceptor(Environment env) {
        Properties properties = new Properties();
        // Binds the nested keys into a flat string map, so pagehelper.reasonable=true becomes key
        // reasonable with value "true". With no such properties the bind is empty and the
        // interceptor keeps its own defaults.
        properties.putAll(Binder.get(env).bind("pagehelper", Bindable.mapOf(String.class, String.class)).orElse(Map.of()));
        PageInterceptor interceptor = new PageInterceptor();
        interceptor.setProperties(properties);
        return interceptor;
    }
}
