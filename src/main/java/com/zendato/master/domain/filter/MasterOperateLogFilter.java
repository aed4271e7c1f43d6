/*
 * Query conditions for the master-data operation log, extending BaseFilter with log and operation
 * type, the target row key and tenant/warehouse scope.
 */
package com.zendato.master.domain.filter;

import com.ixlevia.common.core.domain.BaseFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 基础资料操作日志 过滤对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MasterOperateLogFilter extends BaseFilter {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 日志类型 */
    private String type;

    /** 操作类型 */
    private String operateType;

    /** 数据主键 */
    private Long rowId;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;
}
