/*
 * Replenishment operation types keyed by lowercase strings; the constructor keeps only the value,
 * so the label argument is not stored.
 */
package com.ixlevia.common.enums;

public enum ReplOperateType {

    ADD ("add","新增"),
    OFF_SHELF ("offShelf","下架"),
    PUTAWAY ("putaway","上架"),
    CANCEL ("cancel","取消"),
    ;


    private final String value;

    ReplOperateType(String value, String label) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact, case-sensitive match on value, so "offShelf" gives OFF_SHELF but "offshelf" or null
     * gives null.
     */
    public static ReplOperateType getEntityByValue(String value) {
        for (ReplOperateType operateType : ReplOperateType.values()) {
            if (operateType.getValue().equals(value)) {
                return operateType;
            }
        }
        return null;
    }
}
