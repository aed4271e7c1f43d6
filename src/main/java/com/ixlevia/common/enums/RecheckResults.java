/*
 * Recheck outcomes with Integer codes; NORMAL is 1 and DAMAGE is 0, so ordinal() does not match
 * value.
 */
package com.ixlevia.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 核检结果，1：合格 0：不合格
 */
@Getter
@AllArgsConstructor
public enum RecheckResults {
    NORMAL(1,"合格"),
    DAMAGE(0,"不合格"),
    ;
    private final Integer value;

    private final String label;

}
