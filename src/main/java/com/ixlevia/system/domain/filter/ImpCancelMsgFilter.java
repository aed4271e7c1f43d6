/*
 * Query conditions for cancel messages, offering ImpCancelMsg's document id, number, type and
 * merchant plus whatever BaseFilter inherits.
 */
package com.ixlevia.system.domain.filter;

import com.ixlevia.common.core.domain.BaseFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * IMP系统取消消息查询 imp_cancel_msg
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ImpCancelMsgFilter extends BaseFilter {

    private static final long serialVersionUID = 1L;

    /** 单据id */
    private String docId;

    /** 单据编号 */
    private String docNo;

    /** 单据类型 */
    private Integer docType;

    /** 货主id */
    private Long merchantId;
}
