package com.ixlevia.common.utils.bean;

import cn.hutool.core.bean.BeanUtil;

/**
 * Bean 工具类
 */
public class BeanUtils {

    /**
     * Bean属性复制工具方法（目标在前）
     *
     * @param dest 目标对象
     * @param src 源对象
     */
    public static void copyBeanProp(Object dest, Object src) {
        // The arguments are swapped because BeanUtil takes the source first.
        BeanUtil.copyProperties(src, dest);
    }
}
