/*
 * Extends commons-lang3 StringUtils with null checks, a null default, emptiness tests for arrays
 * and collections, and splitting a string into a list. Inherited string methods stay available
 * under the same class name.
 */
package com.ixlevia.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 字符串工具类（在 commons-lang3 StringUtils 之上补充数组、集合及常用判断）
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * 对象是否为空
     */
    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * 对象是否非空
     */
    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * 为null时返回默认值
     */
    public static <T> T nvl(T value, T defaultValue) {
        // Returns value whenever it is non-null, even if it is empty: nvl("", "x") gives "".
        return value != null ? value : defaultValue;
    }

    /**
     * 对象数组是否为空
     */
    public static boolean isEmpty(Object[] objects) {
        return objects == null || objects.length == 0;
    }

    /**
     * 对象数组是否非空
     */
    public static boolean isNotEmpty(Object[] objects) {
        return !isEmpty(objects);
    }

    /**
     * 集合是否为空
     */
    public static boolean isEmpty(Collection<?> coll) {
        return coll == null || coll.isEmpty();
    }

    /**
     * 集合是否非空
     */
    public static boolean isNotEmpty(Collection<?> coll) {
        return !isEmpty(coll);
    }

    /**
     * 字符串是否等于其中任意一个
     */
    public static boolean isIn(String str, String... strs) {
        return equalsAny(str, strs);
    }

    /**
     * 首字母小写
     */
    public static String toLowerInitial(String str) {
        return uncapitalize(str);
    }

    /**
     * 按分隔符拆分为列表
     *
     * @param filterBlank 是否去掉空白项
     * @param trim 是否去掉各项首尾空白
     */
    public static List<String> str2List(String str, String sep, boolean filterBlank, boolean trim) {
        List<String> list = new ArrayList<>();
        // Resolves to the inherited CharSequence overload, so both null and "" give an empty,
        // mutable list.
        if (isEmpty(str)) {
            return list;
        }
        // sep is a regular expression, so "." or "|" must be escaped, and split drops trailing
        // empty items. Example: " a, ,b" with "," and both flags true splits into " a", " " and
        // "b", drops the blank item and trims the rest to [a, b].
        for (String item : str.split(sep)) {
            if (filterBlank && isBlank(item)) {
                continue;
            }
            // Blank filtering tests the untrimmed item, so with filterBlank false and trim true, "
            // " is kept as "".
            list.add(trim ? item.trim() : item);
        }
        return list;
    }
}
