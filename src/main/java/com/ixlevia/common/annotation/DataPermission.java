/*
 * Runtime method marker that pairs a permission type with a field and an optional table; several
 * can be grouped through DataPermissions.
 */
package com.ixlevia.common.annotation;

import com.ixlevia.common.enums.DataPermissionType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 多数据权限的标注
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface DataPermission {

    DataPermissionType type();

    // Defaults to empty, so only type and field must be given.
    String table() default "";

    String field();
}
