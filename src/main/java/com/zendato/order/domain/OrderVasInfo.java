/*
 * MyBatis-Plus entity for the ord_order_vas_info table: one value-added service item and its
 * quantity on an order, linked by orderId and scoped to a tenant and warehouse.
 */
package com.zendato.order.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单增值服务信息表
 */
@Data
@TableName("ord_order_vas_info")
@EqualsAndHashCode(callSuper = true)
public class OrderVasInfo extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 订单ID */
    private Long orderId;

    /** 服务项目编码 */
    private String itemCode;

    /** 服务项目名称 */
    private String itemName;

    /** 数量 */
    private Long quantity;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;

    /**
     * Declared transient, so serialization and default column mapping both leave it out.
     */
    private transient Integer isDeleted;
}
