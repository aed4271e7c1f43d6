/*
 * Type codes for request-data tasks; it has a single constant, whose getValue returns 1.
 */
package com.zendato.imp.enums;

/**
 * 同步任务类型
 */
public enum RequestDataTaskType {
    /** 指定服务信息通知 */
    CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY(1),
    ;

    private final Integer value;

    RequestDataTaskType(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
