/*
 * Transfer form of ImpCancelMsg with the same fields, extending BaseEntity. ImpCancelMsgMapper
 * pairs the two types through BaseMapperPlus.
 */
package com.ixlevia.system.domain.dto;

import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * IMP系统取消消息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ImpCancelMsgDTO extends BaseEntity {

    private static final long serialVersionUID = 1L;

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
