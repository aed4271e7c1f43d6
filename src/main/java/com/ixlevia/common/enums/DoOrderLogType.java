/*
 * Log types recorded against outbound orders, from creation through merge shelving and unshelving
 * to handover; each value equals its constant name.
 */
package com.ixlevia.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum DoOrderLogType {
    ORDER_CREATE("ORDER_CREATE"	,"订单创建"),
    MERGE_ON_SHELVES("MERGE_ON_SHELVES"	,"集货上架"),
    MERGE_OFF_SHELVES("MERGE_OFF_SHELVES"	,"集货下架"),
    LOAD_COMPLETE("LOAD_COMPLETE"	,"交接完成"),
    ;
    private final String value;
    private final String label;
}
