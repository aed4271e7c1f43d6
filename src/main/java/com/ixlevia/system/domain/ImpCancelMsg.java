/*
 * MyBatis-Plus entity for imp_cancel_msg that records a cancelled document by id, number, type and
 * merchant. Equality includes the inherited BaseEntity fields through callSuper.
 */
package com.ixlevia.system.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * IMP系统取消消息 imp_cancel_msg
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("imp_cancel_msg")
public class ImpCancelMsg extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 单据id */
    private String docId;

    /** 单据编号 */
    private String docNo;

    /** 单据类型 */
    private Integer docType;

    /** 货主id */
    private Long merchantId;
}
