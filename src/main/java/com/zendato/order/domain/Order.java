/*
 * MyBatis-Plus entity for ord_order: a platform order with its order numbers, recipient contact
 * and address, requested service and appointment time, and cancellation state, scoped by tenant
 * and warehouse.
 */
package com.zendato.order.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 平台订单表
 */
@Data
@TableName("ord_order")
@EqualsAndHashCode(callSuper = true)
public class Order extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key by the MyBatis-Plus default name id; OrderItem and OrderServiceList point back
     * to it through orderId.
     */
    private Long id;

    /** 订单号 */
    private String orderCode;

    /** 平台单号 */
    private String mainOrderCode;

    /** 服务子单号 */
    private String subOrderCode;

    /** 支付时间 */
    private Date payTime;

    /** 收货人 */
    private String consignee;

    /** 收货人电话 */
    private String phone;

    /** 省 */
    private String province;

    /** 市 */
    private String city;

    /** 区 */
    private String district;

    /** 详细地址 */
    private String address;

    /** 服务类型编码 */
    private String serviceCode;

    /** 服务类型名称 */
    private String serviceName;

    /** 服务预约时间 */
    private Date serviceAppointmentTime;

    /** 是否取消 */
    private String isCancel;

    /** 取消原因 */
    private String cancelReason;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;

    /**
     * Transient, so it is skipped by Java serialization and by MyBatis-Plus column mapping.
     */
    private transient Integer isDeleted;
}
