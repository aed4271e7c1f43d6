/*
 * Query conditions for value-added service entries, extending BaseFilter with the item and service
 * code/name pairs plus tenant and warehouse scope; it carries no Excel metadata.
 */
package com.zendato.master.domain.filter;

import com.ixlevia.common.core.domain.BaseFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 增值服务信息 过滤对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VasInfoFilter extends BaseFilter {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 服务项目编码 */
    private String itemCode;

    /** 服务项目名称 */
    private String itemName;

    /** 服务类型编码 */
    private String serviceCode;

    /** 服务类型名称 */
    private String serviceName;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;
}
