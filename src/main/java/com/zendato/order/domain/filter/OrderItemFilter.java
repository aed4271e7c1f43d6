/*
 * Query conditions for order item lists; OrderItemServiceImpl parses stored export condition JSON
 * into this type by field name, so renaming a field drops matching stored conditions.
 */
package com.zendato.order.domain.filter;

import com.ixlevia.common.core.domain.BaseFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单明细 过滤对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderItemFilter extends BaseFilter {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 订单ID */
    private Long orderId;

    /** 商品链接 */
    private String goodsUrl;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;
}
