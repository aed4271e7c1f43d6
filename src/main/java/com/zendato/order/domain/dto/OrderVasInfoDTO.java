/*
 * Read model of an order's value-added service items; @ExcelIgnoreUnannotated limits the sheet to
 * orderId, itemCode, itemName and quantity, so the primary key and the tenant and warehouse IDs
 * are never written.
 */
package com.zendato.order.domain.dto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单增值服务信息视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class OrderVasInfoDTO extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 主键ID */
    private Long id;

    /** 订单ID */
    @ExcelProperty("订单ID")
    private Long orderId;

    /** 服务项目编码 */
    @ExcelProperty("服务项目编码")
    private String itemCode;

    /** 服务项目名称 */
    @ExcelProperty("服务项目名称")
    private String itemName;

    /** 数量 */
    @ExcelProperty("数量")
    private Long quantity;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;
}
