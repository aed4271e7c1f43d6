/*
 * MyBatis-Plus entity for ord_order_service_list: one service job under an order, linked by
 * orderId. It records the job's status, its planned, confirmed and actual service timestamps, and
 * the assigned technician. It also holds cancellation and completion flags, extra charges and
 * exception-handling details, per tenant and warehouse.
 */
package com.zendato.order.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 服务单表
 */
@Data
@TableName("ord_order_service_list")
@EqualsAndHashCode(callSuper = true)
public class OrderServiceList extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key, recognised by MyBatis-Plus through the default field name id.
     */
    private Long id;

    /** 服务单号 */
    private String serviceOrderNo;

    /** 订单ID */
    private Long orderId;

    /** 服务类型编码 */
    private String serviceCode;

    /** 服务类型名称 */
    private String serviceName;

    /** 状态 */
    private String status;

    /** 预约安装时间 */
    private Date planTime;

    /** 预约确认时间 */
    private Date appointmentTime;

    /** 预约结束时间 */
    private Date appointmentEndTime;

    /** 实际安装时间 */
    private Date realTime;

    /** 服务开始时间 */
    private Date startTime;

    /** 服务完成时间 */
    private Date finishTime;

    /** 技工ID */
    private Long workerId;

    /** 技工编号 */
    private String workerNo;

    /** 技工姓名 */
    private String workerName;

    /** 技工电话 */
    private String contactPhone;

    /** 是否取消 */
    private Integer isCancel;

    /** 是否完结上传 */
    private Integer isFinish;

    /** 增项收费 */
    private String extraCharge;

    /** 备注 */
    private String notes;

    /** 异常类型编码 */
    private String exceptionCode;

    /** 异常处理方式 */
    private String exceptionFinishType;

    /** 异常完结备注 */
    private String exceptionFinishNotes;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;

    /**
     * Transient, so it is skipped by both Java serialization and MyBatis-Plus column mapping.
     */
    private transient Integer isDeleted;
}
