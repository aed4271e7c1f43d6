/*
 * Packs several values into one string and restores them. Each value's commas are rewritten as
 * "/," and values are joined with "&,", so a separator can never appear inside a value. Null
 * values travel as empty segments and come back as null.
 */
package com.ixlevia.common.utils;

import cn.hutool.core.collection.CollectionUtil;

import com.google.common.collect.Lists;
import com.ixlevia.common.core.text.Convert;

import java.util.List;

public class ExpSrvUtils {
    public static final String SPLIT_STR = "&,";
    public static final String SPLIT_STR_ENCODE = "/,";
    public static final String EMPTY_STR = "";
    public static final String INTERFACE_INVOKE_INTERVAL = "interface.invoke.interval";

    public static String encodeArgs(Object... args) {
        if (null == args) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            // Example: encodeArgs("a,b", null, 3) builds "a/,b&,&,3&," and returns "a/,b&,&,3"
            // once the trailing separator is cut.
            sb.append(encodeArg(arg)).append(SPLIT_STR);
        }
        // 去掉最后的分隔符
        return sb.substring(0, sb.lastIndexOf(SPLIT_STR));
    }

    /**
     * 字符串分割解码还原方法
     *
     * @param msgText  编码后的字符串
     * @param argCount 需要还原的参数个数
     */
    public static String[] decodeArgs(String msgText, int argCount) {
        String[] args = new String[argCount];
        // 解码内容
        if (null != msgText) {
            // Decoding "a/,b&,&,3" splits into "a/,b", "" and "3", giving "a,b", null and "3".
            // split drops trailing empty parts, so trailing null args stay null in their unfilled
            // slots. More parts than argCount throws ArrayIndexOutOfBoundsException.
            String[] parts = msgText.split(SPLIT_STR);
            int i = 0;
            for (String part : parts) {
                args[i++] = decodeArg(part);
            }
        }
        return args;
    }

    /**
     * 文本编码
     */
    public static String encodeArg(Object obj) {
        return null == obj ? EMPTY_STR : obj.toString().replaceAll(",",
                SPLIT_STR_ENCODE);
    }

    /**
     * 文本还原
     */
    public static String decodeArg(String objString) {
        // An empty segment decodes to null, the inverse of encodeArg turning null into an empty
        // string.
        return null == objString ? null : EMPTY_STR.equals(objString) ? null
                : objString.replaceAll(SPLIT_STR_ENCODE, ",");
    }
    @SuppressWarnings("ConstantConditions")
    public static Integer getInvokeInterval(Integer failCount, Long warehouseId) {
        Integer intervals = 0;
        // Maps the fail count to an index from 0 to 4: a count of 0 or 1 gives 0, and 6 gives 4.
        Integer curFailCount = Math.min(failCount > 0 ? failCount - 1 : 0, 4);

        List<String> times = Lists.newArrayList();
        if (CollectionUtil.isNotEmpty(times) && curFailCount < times.size()) {
            intervals = Convert.toInt(times.get(curFailCount), 0);
        }
        return intervals;
    }
}
