/*
 * Enumerates how a pre-inbound detail line is handled, exposing each option's Integer code and
 * label through getters.
 */
package com.ixlevia.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 库存预入库明细处理方式：1：正常收货 0：拒收
 */
@Getter
@AllArgsConstructor
public enum DisposeType {

    REJECT(0,"拒收"),
    RECEIVE(1,"收货"),
    ;

    private final Integer value;

    private final String label;
}
