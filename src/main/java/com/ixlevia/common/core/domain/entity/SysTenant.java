/*
 * Maps a sys_tenant row with audit columns; tenantCode and tenantName identify the tenant.
 */
package com.ixlevia.common.core.domain.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 租户对象 sys_tenant
 */
@Data
@TableName("sys_tenant")
@EqualsAndHashCode(callSuper = true)
public class SysTenant extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 租户编码 */
    private String tenantCode;

    /** 租户名称 */
    private String tenantName;

    /** 状态（0正常 1停用） */
    private String status;
}
