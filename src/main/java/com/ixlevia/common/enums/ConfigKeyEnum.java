package com.ixlevia.common.enums;

/**
 * 配置枚举
 */
public interface ConfigKeyEnum extends RedisKeyEnum {

    /**
     * 默认值
     * @return
     */
    String defaultValue();

    /**
     * 参数编码
     * @return
     */
    String configCode();
}
