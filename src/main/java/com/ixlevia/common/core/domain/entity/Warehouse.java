/*
 * Maps a sys_warehouse row with audit columns. Each warehouse belongs to a tenant through tenantId
 * and is identified by warehouseCode.
 */
package com.ixlevia.common.core.domain.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 仓库对象 sys_warehouse
 */
@Data
@TableName("sys_warehouse")
@EqualsAndHashCode(callSuper = true)
public class Warehouse extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 租户ID */
    private Long tenantId;

    /** 仓库编码 */
    private String warehouseCode;

    /** 仓库名称 */
    private String warehouseName;

    /** 状态（0运行 1停用） */
    private String status;
}
