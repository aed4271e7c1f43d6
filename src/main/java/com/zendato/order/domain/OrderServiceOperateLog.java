/*
 * MyBatis-Plus entity for the ord_order_service_operate_log table: one recorded operation on a
 * service order, linked by serviceId and scoped to a tenant and warehouse.
 */
package com.zendato.order.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 服务单操作日志表
 */
@Data
@TableName("ord_order_service_operate_log")
@EqualsAndHashCode(callSuper = true)
public class OrderServiceOperateLog extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 服务单ID */
    private Long serviceId;

    /** 操作类型 */
    private String operateType;

    /** 操作内容 */
    private String operateLog;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;

    /**
     * Declared transient, so Java serialization skips it, and by default MyBatis-Plus does not map
     * it to a column.
     */
    private transient Integer isDeleted;
}
