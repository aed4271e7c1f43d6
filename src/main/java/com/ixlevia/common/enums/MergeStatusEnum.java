/*
 * Status of a merge location with Integer codes, where only the value has a public getter and
 * labels are read through getLabelByValue.
 */
package com.ixlevia.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum MergeStatusEnum {
    IDLE(0,"闲置"),
    PRE_ALLOCATE(1,"预占"),
    ALLOCATE(2,"占用"),
    ;
    @Getter
    private final Integer value;

    private final String label;

    private String getLabel() {
        return label;
    }

    /**
     * Returns the label of the first status whose value equals the argument, for example 1 gives
     * "预占"; an unknown or null value gives "".
     */
    public static String getLabelByValue(Integer value) {
        for (MergeStatusEnum mergeStatusEnum : MergeStatusEnum.values()) {
            if (mergeStatusEnum.getValue().equals(value)) {
                return mergeStatusEnum.getLabel();
            }
        }
        return "";
    }
}
