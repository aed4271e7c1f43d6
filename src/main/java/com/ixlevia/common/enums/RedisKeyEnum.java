/*
 * Contract for cache-key constants; ConfigKeyEnum extends it, and EnumFactory finds constants by
 * enumName.
 */
package com.ixlevia.common.enums;

import com.ixlevia.common.utils.config.ConfigLevel;

public interface RedisKeyEnum {
    String label();

    ConfigLevel level();

    String enumName();

    /**
     * Defaults to true unless an implementing constant overrides it.
     */
    default boolean cleanWhenStart(){
        return true;
    }
}
