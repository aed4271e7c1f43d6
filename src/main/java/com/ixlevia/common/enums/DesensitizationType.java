/*
 * Each masking type wraps a Hutool DesensitizedUtil function. desensitize hands that function to
 * the serializer named on the Desensitization annotation.
 */
package com.ixlevia.common.enums;

import cn.hutool.core.util.DesensitizedUtil;

import java.util.function.Function;

/**
 * 脱敏类型
 */
public enum DesensitizationType {
    /** 姓名：只显示第一个字 */
    NAME(DesensitizedUtil::chineseName),
    /** 手机号：保留前三位和后四位 */
    PHONE(DesensitizedUtil::mobilePhone),
    /** 地址：隐藏后8位 */
    ADDRESS(s -> DesensitizedUtil.address(s, 8));

    private final Function<String, String> desensitizer;

    DesensitizationType(Function<String, String> desensitizer) {
        this.desensitizer = desensitizer;
    }

    public Function<String, String> desensitize() {
        return desensitizer;
    }
}
