/*
 * Status codes for request-data tasks; getCode returns 0, 1 or 2, matching the values documented
 * on the entity's status field.
 */
package com.zendato.imp.enums;

/**
 * 同步任务状态
 */
public enum RequestDataTaskStatus {
    /** 待处理 */
    INIT(0),
    /** 成功 */
    SUCCESS(1),
    /** 失败 */
    FAIL(2),
    ;

    private final Integer code;

    RequestDataTaskStatus(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
