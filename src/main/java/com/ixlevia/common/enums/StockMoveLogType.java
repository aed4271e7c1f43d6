/*
 * Log types for stock move orders; each value repeats its constant name and has a label.
 */
package com.ixlevia.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum StockMoveLogType {
    CREATE("CREATE", "订单创建"),
    MOVE("MOVE", "移库操作"),
    ;

    private final String value;
    private final String label;
}
