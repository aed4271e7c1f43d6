/*
 * Stock operation types keyed by short uppercase codes that equal the constant names, resolved
 * from stored strings by getByValue.
 */
package com.ixlevia.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum StockType {
    MV("MV" , "移库"),
    DO("DO" , "出库"),
    RP("RP" , "补货/补货上架"),
    RK("RK" , "返拣"),
    PK("PK" , "拣货"),
    LO("LO" , "损溢"),
    IN("IN" , "入库"),
    RC("RC" , "验收"),
    PA("PA" , "上架"),
    CI("CI" , "取消"),
    RO("RO" , "补货下架"),
    STOCK("STOCK" , "主库存"),
    ;
    private final String value;
    private final String label;

    /**
     * Returns the type whose code matches exactly, for example "PK" gives PK; lowercase, unknown
     * or null input returns null.
     */
    public static StockType getByValue(String value) {
        for (StockType v : StockType.values()) {
            if (v.getValue().equals(value)) {
                return v;
            }
        }
        return null;
    }

}
