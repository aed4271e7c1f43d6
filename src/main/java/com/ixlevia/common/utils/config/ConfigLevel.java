/*
 * Configuration scopes with numeric codes 0 to 2, found by code.
 */
package com.ixlevia.common.utils.config;

import java.util.Arrays;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum ConfigLevel {

    WAREHOUSE(0),
    TENANT(1),
    GLOBAL(2);

    private final Integer level;

    /**
     * An unknown code throws IndexOutOfBoundsException and null throws NullPointerException; 1
     * returns TENANT.
     */
    public static ConfigLevel getLevelByValue(Integer value) {
        return Arrays.stream(values())
                .filter(configLevel -> value.equals(configLevel.getLevel())).collect(Collectors.toList()).get(0);
    }

}
