/*
 * Query conditions for the request-data task list: task-specific keys plus tenant and warehouse
 * scope, on top of the shared BaseFilter fields.
 */
package com.zendato.imp.domain.filter;

import com.ixlevia.common.core.domain.BaseFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 同步记录查询条件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RequestDataTaskFilter extends BaseFilter {

    private static final long serialVersionUID = 1L;

    /** 自增ID */
    private Long id;

    /** 单号 */
    private String code;

    /** 任务类型 */
    private Integer type;

    /** 状态 */
    private Integer status;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;
}
