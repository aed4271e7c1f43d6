/*
 * Query conditions for the value-added service list query: they narrow items by order, item code
 * or name, and tenant and warehouse scope; quantity is not among the conditions.
 */
package com.zendato.order.domain.filter;

import com.ixlevia.common.core.domain.BaseFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单增值服务信息 过滤对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderVasInfoFilter extends BaseFilter {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 订单ID */
    private Long orderId;

    /** 服务项目编码 */
    private String itemCode;

    /** 服务项目名称 */
    private String itemName;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;
}
