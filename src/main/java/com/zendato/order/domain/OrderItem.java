/*
 * MyBatis-Plus entity for ord_order_item. Each row holds one goods link and points at its order
 * through orderId, per tenant and warehouse.
 */
package com.zendato.order.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单明细表
 */
@Data
@TableName("ord_order_item")
@EqualsAndHashCode(callSuper = true)
public class OrderItem extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 订单ID */
    private Long orderId;

    /** 商品链接 */
    private String goodsUrl;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;

    /**
     * Transient, so it is not mapped to a column by MyBatis-Plus.
     */
    private transient Integer isDeleted;
}
