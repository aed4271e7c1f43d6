/*
 * Creates the Hikari connection pool from four spring.datasource properties, and every other pool
 * setting keeps Hikari's defaults. None of the four placeholders has a default, so a missing
 * property fails application startup.
 */
package com.ixlevia.framework.config;

import com.zaxxer.hikari.HikariDataSource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 数据源配置（DataSource 自动配置已排除，按 spring.datasource.* 建立连接池）
 */
@Configuration
public class DataSourceConfig {

    @Bean
    public HikariDataSource dataSource(@Value("${spring.datasource.url}") String url,
                                       @Value("${spring.datasource.username}") String username,
                                       @Value("${spring.datasource.password}") String password,
                                       @Value("${spring.datasource.driver-class-name}") String driverClassName) {
        // The no-argument constructor defers opening connections until the first getConnection
        // call.
        HikariDataSource dataSource = new HikariDataSource();
        dataSource.setJdbcUrl(url);
        dataSource.setUsername(username);
        dataSource.setPassword(password);
        dataSource.setDriverClassName(driverClassName);
        return dataSource;
    }
}
