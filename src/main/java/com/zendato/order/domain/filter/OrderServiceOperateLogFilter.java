/*
 * Query conditions for the operation log list query: they narrow logs by the service order they
 * belong to, by operation type, and by tenant and warehouse scope.
 */
package com.zendato.order.domain.filter;

import com.ixlevia.common.core.domain.BaseFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 服务单操作日志 过滤对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderServiceOperateLogFilter extends BaseFilter {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 服务单ID */
    private Long serviceId;

    /** 操作类型 */
    private String operateType;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;
}
