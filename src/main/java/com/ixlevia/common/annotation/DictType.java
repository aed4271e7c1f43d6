/*
 * Runtime field marker carrying a dictionary type name, which defaults to empty when none is
 * given.
 */
package com.ixlevia.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字典转换注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface DictType {
	String value() default "";

}
