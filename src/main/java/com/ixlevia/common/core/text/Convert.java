/*
 * Delegates each conversion unchanged to Hutool's Convert, which returns null, or the given
 * default, when a value cannot be converted.
 */
package com.ixlevia.common.core.text;

/**
 * 类型转换器（转换失败返回默认值或null）
 */
public class Convert {

    /** 转换为字符串 */
    public static String toStr(Object value) {
        return cn.hutool.core.convert.Convert.toStr(value);
    }

    /** 转换为Integer */
    public static Integer toInt(Object value) {
        // BaseController.startPage relies on this: a missing or non-numeric parameter gives null.
        return cn.hutool.core.convert.Convert.toInt(value);
    }

    /** 转换为Integer，失败返回默认值 */
    public static Integer toInt(Object value, Integer defaultValue) {
        return cn.hutool.core.convert.Convert.toInt(value, defaultValue);
    }

    /** 转换为Boolean（true/yes/1/ok等为真） */
    public static Boolean toBool(Object value) {
        return cn.hutool.core.convert.Convert.toBool(value);
    }
}
