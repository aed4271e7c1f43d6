/*
 * Registers the enum classes that hold Redis cache keys or configuration parameters, and finds a
 * single constant across them. Each constant pairs a flag with a group class; the two static
 * lookups walk the groups in declaration order, matching config groups by parameter code and the
 * other groups by name. Both lookups throw a RuntimeException when nothing matches.
 */
package com.ixlevia.common.enums;

import cn.hutool.core.collection.CollUtil;

import com.ixlevia.common.core.redis.RedisKey;
import com.ixlevia.common.utils.config.ConfigKeys;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.apache.commons.lang3.EnumUtils;

/**
 * 允许枚举保存到redis
 */
@Getter
@AllArgsConstructor
public enum EnumFactory {
    /**
     * 缓存键
     */
    REDIS_KEY_WAREHOUSE(false, RedisKey.Warehouse.class),
    /**
     * Groups with a false flag are searched only by getRedisKeyEnum.
     */
    REDIS_KEY_TENANT(false, RedisKey.Tenant.class),
    REDIS_KEY_GLOBAL(false, RedisKey.Global.class),
    /**
     * 参数编码
     */
    CONFIG_SYSTEM(true, ConfigKeys.System.class),
    /**
     * Groups with a true flag are searched only by getConfigKeyEnum, so their classes must
     * implement ConfigKeyEnum.
     */
    CONFIG_RF(true, ConfigKeys.Rf.class),
    CONFIG_CROSS(true, ConfigKeys.Cross.class),
    ;
    /**
     * 是否参数配置枚举
     */
    private final boolean configFlag;
    /**
     * 枚举类
     */
    private final Class enumClass;

    /**
     * Scans System, then Rf, then Cross; once a match is stored in the reference, later groups are
     * skipped, so the earliest group wins when two share a code.
     */
    public static ConfigKeyEnum getConfigKeyEnum(String cfgCode) {
        // An AtomicReference holds the result because the forEach lambda cannot assign a local
        // variable.
        AtomicReference<ConfigKeyEnum> enumObj = new AtomicReference<>();
        EnumUtils.getEnumList(EnumFactory.class).forEach(
                enums -> {
                    if (!enums.isConfigFlag() || null != enumObj.get()) return;
                    Map<String, ConfigKeyEnum> baseEnumMap = EnumUtils.getEnumMap(enums.getEnumClass());
                    // configCode() is called on each constant, so a null cfgCode matches nothing
                    // and ends in the exception below.
                    List<ConfigKeyEnum> enumsList = baseEnumMap.values().stream().filter(configKeyEnum -> configKeyEnum.configCode().equals(cfgCode)).collect(Collectors.toList());
                    if (CollUtil.isNotEmpty(enumsList)) enumObj.set(enumsList.get(0));
                }
        );
        if (null == enumObj.get()) throw new RuntimeException("参数枚举获取异常,请检查" + cfgCode);
        return enumObj.get();
    }

    /**
     * Scans the cache-key groups in order Warehouse, Tenant, Global, stopping at the first group
     * that holds a match.
     */
    public static RedisKeyEnum getRedisKeyEnum(String enumName) {
        AtomicReference<RedisKeyEnum> enumObj = new AtomicReference<>();
        EnumUtils.getEnumList(EnumFactory.class).forEach(
                enums -> {
                    if (enums.isConfigFlag() || null != enumObj.get()) return;
                    Map<String, RedisKeyEnum> baseEnumMap = EnumUtils.getEnumMap(enums.getEnumClass());
                    System.out.println();
                    // Names match ignoring case, so "abc" and "ABC" find the same constant;
                    // enumName must not be null once any constant is compared.
                    List<RedisKeyEnum> enumsList = baseEnumMap.values().stream().filter(redisKeyEnum -> redisKeyEnum.enumName().toUpperCase().equals(enumName.toUpperCase())).collect(Collectors.toList());
                    if (CollUtil.isNotEmpty(enumsList)) enumObj.set(enumsList.get(0));
                }
        );
        if (null == enumObj.get()) throw new RuntimeException("参数枚举获取异常,请检查" + enumName);
        return enumObj.get();
    }
}
