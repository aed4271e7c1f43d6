/*
 * Spring configuration for MyBatis-Plus. It enables transactions, scans mapper interfaces from the
 * package named by the mybatis-plus.mapperPackage property, and registers
 * CreateAndUpdateMetaObjectHandler as the MetaObjectHandler bean MyBatis-Plus uses for automatic
 * field filling.
 */
package com.ixlevia.framework.config;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.ixlevia.framework.handler.CreateAndUpdateMetaObjectHandler;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@EnableTransactionManagement(proxyTargetClass = true)
@Configuration
@MapperScan("${mybatis-plus.mapperPackage}")
public class MyBatisConfig {
    /**
     * 资源匹配模式
     */
    static final String DEFAULT_RESOURCE_PATTERN = "**/*.class";

    @Autowired
    private Environment env;

    @Bean
    public MetaObjectHandler metaObjectHandler() {
        return new CreateAndUpdateMetaObjectHandler();
    }
}
