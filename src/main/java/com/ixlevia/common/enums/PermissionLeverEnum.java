/*
 * Data permission levels with Integer codes from 1 to 4, resolved from a stored value by getLever.
 */
package com.ixlevia.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 数据权限等级
 * 1、租户级别。总单级别
 * 2、仓库级别
 * 3、仓库、货主
 * 4、租户、货主。总单级别
 */
@Getter
@AllArgsConstructor
public enum PermissionLeverEnum {
    TENANT (1),
    WAREHOUSE (2),
    WAREHOUSE_MERCHANT (3),
    TENANT_MERCHANT (4),
    ;
    private final Integer value;

    /**
     * Returns the level whose value equals the argument, for example 3 gives WAREHOUSE_MERCHANT;
     * unknown or null values fall back to TENANT.
     */
    public static PermissionLeverEnum getLever(Integer value){
        for (PermissionLeverEnum permissionLeverEnum : PermissionLeverEnum.values()) {
            if(permissionLeverEnum.value.equals(value)){
                return permissionLeverEnum;
            }
        }
        return TENANT;
    }
}
