/*
 * Read model of an order line returned by order item queries; @ExcelIgnoreUnannotated limits
 * export columns to orderId and goodsUrl, so the primary key, tenant and warehouse stay out of the
 * sheet.
 */
package com.zendato.order.domain.dto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单明细视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class OrderItemDTO extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 明细ID */
    private Long id;

    /** 订单ID */
    @ExcelProperty("订单ID")
    private Long orderId;

    /** 商品链接 */
    @ExcelProperty("商品链接")
    private String goodsUrl;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;
}
