package com.ixlevia.common.enums;

/**
 * 数据权限枚举
 */
public enum DataPermissionType {

    /**
     * 货主权限
     */
    MERCHANT,
    /**
     * 租户权限
     */
    TENANT
}
