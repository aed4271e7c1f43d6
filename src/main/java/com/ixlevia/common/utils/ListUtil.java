/*
 * True only for a non-null collection with at least one element.
 */
package com.ixlevia.common.utils;

import java.util.Collection;

/**
 * 列表工具类
 */
public class ListUtil {

    /**
     * 列表是否非空
     */
    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
