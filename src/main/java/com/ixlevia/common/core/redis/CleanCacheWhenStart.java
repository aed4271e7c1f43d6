/*
 * At startup, deletes from Redis every cached entry whose key definition asks to be cleared.
 * Spring calls setServletContext once the servlet context is set. It walks the constants
 * registered in EnumFactory and skips configuration ones. For each key enum with cleanWhenStart
 * true, it builds a wildcard pattern with getKey and getKeyLevel, lists the matching keys through
 * RedisCache and deletes them.
 */
package com.ixlevia.common.core.redis;

import com.ixlevia.common.enums.EnumFactory;
import com.ixlevia.common.enums.RedisKeyEnum;
import com.ixlevia.common.utils.config.ConfigLevel;

import java.util.Collection;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.commons.lang3.EnumUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.ServletContextAware;

@SuppressWarnings("unused")
@Component
public class CleanCacheWhenStart implements ServletContextAware {

    @Autowired
    RedisCache redisCache;

    @SuppressWarnings("all")
    @Override
    public void setServletContext(ServletContext servletContext) {
        // 遍历EnumFactory中登记的所有枚举类
        EnumUtils.getEnumList(EnumFactory.class).forEach(enums -> {
            //配置类不进行该操作
            if (enums.isConfigFlag()) return;

            Map<String, RedisKeyEnum> baseEnumMap = EnumUtils.getEnumMap(enums.getEnumClass());

            baseEnumMap.values().forEach(redisKeyEnum -> {
                if(redisKeyEnum.cleanWhenStart()){
                    Collection<String> keys = redisCache.keys(getKey(redisKeyEnum));
                    redisCache.deleteObject(keys);
                }
            });
        });

    }

    /**
     * @des 根据RedisKeyEnum获取所有key
     * @param e
     * @return
     */
    private String getKey(RedisKeyEnum e) {
        // Follows the layout that RedisCache.getKey produces but ends in a wildcard, so every
        // sub-key is matched; e.g. RedisKey.Tenant.PRODUCT gives prefix + ":tenant_*:product:*".
        return redisCache.prefix + ":" + getKeyLevel(e.level()) + ":" + e.enumName().toLowerCase() + ":*";
    }

    /**
     * @des 拼接不同Level的key
     */
    private String getKeyLevel(ConfigLevel level) {
        String keyLevel = level.name().toLowerCase();
        switch (level) {
            case GLOBAL:
                return keyLevel;
            default:
                // RedisCache.getKeyLevel appends the current tenant or warehouse id, but the
                // wildcard here matches every id, so no logged-in context is needed to build the
                // pattern.
                return keyLevel + "_*";
        }
    }
}
