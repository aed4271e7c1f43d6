/*
 * Tells Spring Boot's database-initialization ordering that each SqlSessionFactory bean depends on
 * it, so SQL init scripts have run before MyBatis sessions are built.
 */
package com.ixlevia.framework.config;

import java.util.Collections;
import java.util.Set;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.boot.sql.init.dependency.AbstractBeansOfTypeDependsOnDatabaseInitializationDetector;

/**
 * SqlSessionFactory 在数据库初始化脚本（spring.sql.init）执行之后创建
 */
public class MybatisDependsOnDatabaseInitializationDetector extends AbstractBeansOfTypeDependsOnDatabaseInitializationDetector {

    @Override
    protected Set<Class<?>> getDependsOnDatabaseInitializationBeanTypes() {
        return Collections.singleton(SqlSessionFactory.class);
    }
}
