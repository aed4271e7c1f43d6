/*
 * Groups print enums; PrintTemplate pairs each printable document's key string with its display
 * name, for example "preStockIn" for the pre-inbound slip.
 */
package com.ixlevia.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

public class PrintEnums {

    @Getter
    @AllArgsConstructor
    public enum PrintTemplate {

        /**
         * 收货标签
         */
        RECEIVE("receive", "收货标签"),
        CONTAINER("container", "容器"),
        LOAD("load", "交接单"),
        PRE_STOCK_IN("preStockIn", "预入库单"),
        UNIQUE_CODE("uniqueCode", "唯一码"),
        STOCK_MOVE("stockMove", "移库单"),
        ;
        private final String value;
        private final String label;

    }

}
