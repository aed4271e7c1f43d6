/*
 * Runtime field container that lets one field hold several Excel annotations through its value
 * array.
 */
package com.ixlevia.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Excel注解集
 * 
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Excels {
	public Excel[] value();
}
