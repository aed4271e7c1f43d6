/*
 * Stores and reads configuration values in Redis under keys of the form
 * prefix:sys_config:level:configCode. The level part is "global", "warehouse_" plus an id, or
 * "tenant_" plus an id, chosen by the key's ConfigLevel. The ids pair carries the warehouse id on
 * the left and the tenant id on the right. A null pair, or a null side, falls back to the current
 * user's ids from SecurityUtils. Keys passed in must also be ConfigKeyEnum instances, because
 * getConfigKey casts to that type.
 */
package com.ixlevia.common.utils.config;

import cn.hutool.core.collection.CollectionUtil;

import com.ixlevia.common.core.redis.RedisCache;
import com.ixlevia.common.enums.ConfigKeyEnum;
import com.ixlevia.common.enums.RedisKeyEnum;
import com.ixlevia.common.utils.SecurityUtils;

import java.util.Collection;

import org.apache.commons.lang3.tuple.MutablePair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConfigCache {

    public final String configFileName = "sys_config";

    @Autowired
    private RedisCache redisCache;

    public <T> void setCfgCache(RedisKeyEnum e, MutablePair<Long, Long> ids, T value) {
        redisCache.setCacheObject(getRedisKey(e, ids), value);
    }

    public void deleteOne(RedisKeyEnum en){
        // With no ids, a scoped key is deleted for the current user's warehouse or tenant only.
        redisCache.deleteObject(getRedisKey(en, null));
    }

    public void deleteAll() {
        // Matches every level under the sys_config prefix, so global, warehouse and tenant entries
        // all go.
        Collection<String> keys = redisCache.keys(redisCache.prefix+":"+configFileName+":"+"*");
        if (CollectionUtil.isEmpty(keys)) {
            return;
        }
        redisCache.deleteObject(keys);
    }

    public String getStringCfg(RedisKeyEnum e) {
        return getStringCfg(e, null);
    }

    /**
     * 按指定的仓库、租户取值（ids 为空时按当前用户）
     */
    public String getStringCfg(RedisKeyEnum e, MutablePair<Long, Long> ids) {
        return redisCache.getCacheObjectByKey(getRedisKey(e, ids));
    }

    public String getConfigKey(RedisKeyEnum e) {
        // Any RedisKeyEnum that is not a ConfigKeyEnum throws ClassCastException here.
        ConfigKeyEnum configKeyEnum = (ConfigKeyEnum)e;
        return configKeyEnum.configCode();
    }

    private String getRedisKey(RedisKeyEnum e, MutablePair<Long, Long> ids) {
        if (null == ids) {
            // A null pair is replaced so getConfigLevel can read its sides without a null check.
            ids = new MutablePair(null, null);
        }
        // Example: Cross.cross_physics_quality_check with warehouse 7 yields
        // prefix:sys_config:warehouse_7:cross.physics.quality.check.
        return new StringBuilder().append(redisCache.prefix).append(":").append(configFileName).append(":").append(getConfigLevel(e, ids)).append(":").append(getConfigKey(e)).toString();
    }

    private String getConfigLevel(RedisKeyEnum e, MutablePair<Long, Long> ids) {
        return getConfigLevel(e.level(), ids);
    }

    private String getConfigLevel(ConfigLevel level, MutablePair<Long, Long> ids) {
        // GLOBAL falls to the default branch and ignores ids.
        switch (level) {
            case WAREHOUSE: {
                return "warehouse_" + (null != ids.left ? ids.left : SecurityUtils.getCurrentWarehouseId());
            } case TENANT: {
                return "tenant_" + (null != ids.right ? ids.right : SecurityUtils.getCurrentTenantId());
            } default: {
                return "global";
            }
        }
    }

    public Collection<String> getConfigPrefix(ConfigLevel level, MutablePair<Long, Long> ids) {
        // WAREHOUSE with a left id of 7 lists all keys matching prefix:sys_config:warehouse_7:*.
        String keyPrefix = keyPrefix() + getConfigLevel(level, ids);
        return redisCache.keys(keyPrefix+":"+"*");
    }

    public String keyPrefix() {
       return redisCache.prefix+":"+configFileName+":";
    }
}
