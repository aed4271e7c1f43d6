/*
 * Holds log enums for stock operations; CountLog lists the stocktaking order actions, from
 * creation through release, splitting, assignment, completion, recount and cancellation.
 */
package com.ixlevia.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

public class StockLogEnum {
    /**
     * 盘点日志枚举
     */
    @Getter
    @AllArgsConstructor
    public enum CountLog {

        /**
         * Each value string repeats its constant name exactly, including COUNT_SPILT, so stored
         * logs must use that spelling.
         */
        COUNT_CREATE("COUNT_CREATE" ,"创建盘点单"),
        COUNT_RELEASED("COUNT_RELEASED" ,"发布盘点单"),
        COUNT_SPILT ("COUNT_SPILT" ,"拆分盘点单"),
        COUNT_APPOINT ("COUNT_APPOINT" ,"指派盘点单"),
        COUNT_GET ("COUNT_GET" ,"索取盘点单"),
        COUNT_COMPLETED ("COUNT_COMPLETED" ,"盘点完成"),
        COUNT_RECOUNT ("COUNT_RECOUNT" ,"复盘"),
        COUNT_CANCEL ("COUNT_CANCEL" ,"取消"),
        ;

        private final String value;
        private final String label;


    }
}
