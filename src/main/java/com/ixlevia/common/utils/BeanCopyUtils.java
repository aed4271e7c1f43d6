/*
 * Copies same-named properties with Hutool BeanUtil, either into a new instance of a target class
 * or onto an existing object.
 */
package com.ixlevia.common.utils;

import cn.hutool.core.bean.BeanUtil;

/**
 * bean深拷贝工具（同名属性按类型转换后复制）
 */
public class BeanCopyUtils {

    /**
     * 复制为目标类的新对象，源为null时返回null
     */
    public static <T> T copy(Object source, Class<T> target) {
        return source == null ? null : BeanUtil.copyProperties(source, target);
    }

    /**
     * 复制到已有的目标对象
     */
    public static void copy(Object source, Object target) {
        // Unlike the class-target overload, this one does not check source for null.
        BeanUtil.copyProperties(source, target);
    }
}
