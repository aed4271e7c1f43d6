/*
 * Holds two nested code enums: DetailType with codes "1" to "3" plus a lable field, and TaskType
 * with codes "1" and "2".
 */
package com.ixlevia.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

public class RoleTaskEnum {
    @Getter
    @AllArgsConstructor
    public enum DetailType {
        WAVE("1","波次类型"),
        SHOP("2","配送商"),
        CARRIER("3","配送商"),
        ;
        private final String value;
        private final String lable;
    }

    @Getter
    @AllArgsConstructor
    public enum TaskType {
        PICK("1"),
        REPL_TASK("2"),
            ;
        private final String value;
    }
}
