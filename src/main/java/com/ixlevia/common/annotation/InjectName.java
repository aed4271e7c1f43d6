/*
 * Runtime field marker whose attributes, all optional with empty defaults, give a converter with
 * its parameters, a name and a dictionary.
 */
package com.ixlevia.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入名称
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface InjectName {
    String converter() default "";

    // Defaults to an empty array rather than null.
    String[] param() default {};

    String name() default "";

    String dict() default "";
}
