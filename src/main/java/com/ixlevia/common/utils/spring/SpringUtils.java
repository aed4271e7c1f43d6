/*
 * Keeps the application's bean factory in a static field, so code outside Spring injection can
 * look beans up by name or by type.
 */
package com.ixlevia.common.utils.spring;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.stereotype.Component;

/**
 * spring工具类：在非spring管理的环境中获取bean（作为BeanFactoryPostProcessor，bean创建期间即可用）
 */
@Component
public final class SpringUtils implements BeanFactoryPostProcessor {

    /** Spring应用上下文环境 */
    private static ConfigurableListableBeanFactory beanFactory;

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
        // Set once during context startup; a static getBean call made before this runs sees a null
        // factory.
        SpringUtils.beanFactory = beanFactory;
    }

    /**
     * 按名称获取bean
     */
    @SuppressWarnings("unchecked")
    public static <T> T getBean(String name) throws BeansException {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses
        // the result, not here.
        return (T) beanFactory.getBean(name);
    }

    /**
     * 按类型获取bean
     */
    public static <T> T getBean(Class<T> clz) throws BeansException {
        // Spring throws if no bean of that type exists, or if more than one does.
        return beanFactory.getBean(clz);
    }
}
