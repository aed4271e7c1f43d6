/*
 * Contract for turning a value and string parameters into a display name, possibly throwing.
 */
package com.ixlevia.common.inject;

/**
 * 字段名注入转换器规范
 * 
 */

public interface InjectNameConverter<T>
{
    String getName(T t, String[] param) throws Exception;
}
