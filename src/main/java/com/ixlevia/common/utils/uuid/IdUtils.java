/*
 * Delegates to Hutool for a random UUID string without hyphens, 32 hexadecimal characters long.
 */
package com.ixlevia.common.utils.uuid;

import cn.hutool.core.util.IdUtil;

/**
 * ID生成器工具类
 */
public class IdUtils {

    /**
     * 简化的UUID，去掉了横线，使用性能更好的ThreadLocalRandom生成
     */
    public static String fastSimpleUUID() {
        return IdUtil.fastSimpleUUID();
    }
}
