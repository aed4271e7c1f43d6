/*
 * MyBatis-Plus entity for doc_vas_info, pairing a service item code and name with a service type
 * code and name per tenant and warehouse.
 */
package com.zendato.master.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 增值服务信息表
 */
@Data
@TableName("doc_vas_info")
@EqualsAndHashCode(callSuper = true)
public class VasInfo extends BaseEntity {

    private static final long serialVersionUID = 1L;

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

    /**
     * Transient, so it is neither serialized nor mapped to a column by MyBatis-Plus.
     */
    private transient Integer isDeleted;
}
