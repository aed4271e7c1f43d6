/*
 * Log types for Asn order history; each value string equals its constant name and carries a
 * display label.
 */
package com.ixlevia.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum AsnOrderLogType {
    ORDER_CREATE("ORDER_CREATE"	,"订单创建"),
    PHYSICS_QUALITY("PHYSICS_QUALITY"	,"物理质检"),
    RECEIVED("RECEIVED"	,"收货完成"),
    ;
    private final String value;
    private final String label;
}
