/*
 * Runtime method container that lets one method carry several DataPermission entries through its
 * value array.
 */
package com.ixlevia.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据权限组合标注
 *
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DataPermissions {
    DataPermission[] value();
}
