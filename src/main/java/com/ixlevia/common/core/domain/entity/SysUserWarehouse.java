/*
 * Maps a sys_user_warehouse row linking a user to a warehouse within a tenant, storing the
 * warehouse name beside its ID, without audit columns.
 */
package com.ixlevia.common.core.domain.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户和仓库关联 sys_user_warehouse
 */
@Data
@TableName("sys_user_warehouse")
public class SysUserWarehouse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 用户ID */
    private Long userId;

    /** 仓库ID */
    private Long warehouseId;

    /** 仓库名称 */
    private String warehouseName;

    /** 租户ID */
    private Long tenantId;
}
