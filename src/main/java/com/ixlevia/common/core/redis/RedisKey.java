/*
 * Defines the Redis key families as enums grouped by scope: Tenant, Warehouse and Global each
 * implement RedisKeyEnum and fix their ConfigLevel in level(). RedisCache.getKey turns a constant
 * into prefix:level:lowercased-name:extra-keys. The level segment carries the current tenant or
 * warehouse id, except for Global. CleanCacheWhenStart reads cleanWhenStart to decide which
 * families to wipe on startup.
 */
package com.ixlevia.common.core.redis;

import com.ixlevia.common.enums.RedisKeyEnum;
import com.ixlevia.common.utils.config.ConfigLevel;

import lombok.AllArgsConstructor;
import lombok.Getter;

public class RedisKey {

    /**
     * 各Enum继承RedisKeyEnum
     * 格式：key
     * 枚举名-自定义英文
     * value-模块英文(可替换成:{param})
     * 备注-模块中文
     * 是否初始化清空
     */

    /** 特殊key*/
    public static final String ADD_REPL_TASK = "wms_addReplTask_";

    /** 租户级缓存key*/
    @Getter
    @AllArgsConstructor
    public enum Tenant implements RedisKeyEnum {
        /**
         * All Tenant families are wiped at startup for every tenant, because CleanCacheWhenStart
         * matches tenant_* in the level segment.
         */
        CARRIER("配送商缓存", "carrier", true),
        PRODUCT("商品", "product", true),
        MERCHANT("货主", "merchant", true),
        SHOP("店铺", "shop", true),
        MANUFACTURER("生产厂家", "manufacturer", true),
        SUPPLIER("供应商", "supplier", true),
        ;
        private final String label;
        private final String note;
        /**
         * Boxed flag that cleanWhenStart returns unboxed.
         */
        private final Boolean initClean;

        @Override
        public String label() {
            return getLabel();
        }

        @Override
        public ConfigLevel level() {
            return ConfigLevel.TENANT;
        }

        @Override
        public String enumName() {
            // The constant name, lowercased by RedisCache, becomes the key segment, so renaming a
            // constant changes the stored keys.
            return this.name();
        }

        @Override
        public boolean cleanWhenStart() {
            return getInitClean();
        }

    }

    /** 仓库级缓存key*/
    @Getter
    @AllArgsConstructor
    public enum Warehouse implements RedisKeyEnum {
        /**
         * Kept across restarts. Keys are scoped per warehouse, e.g. prefix:warehouse_3:location:
         * when the current warehouse id is 3.
         */
        LOCATION("库位缓存", "location", false),
        ;
        private final String label;
        private final String note;
        private final Boolean initClean;

        @Override
        public String label() {
            return getLabel();
        }

        @Override
        public ConfigLevel level() {
            return ConfigLevel.WAREHOUSE;
        }

        @Override
        public String enumName() {
            return this.name();
        }

        @Override
        public boolean cleanWhenStart() {
            return getInitClean();
        }

    }

    /** 系统级缓存key*/
    @Getter
    @AllArgsConstructor
    public enum Global implements RedisKeyEnum {
        /**
         * The only Global family cleared at startup; the others, such as login tokens and captcha
         * codes, survive a restart.
         */
        PERMISSION("权限缓存", "permission", true),
        /**
         * The {value} placeholder in note is only descriptive, since the key is built from the
         * constant name: getCacheObject(DICT, "sys_user_sex") reads
         * prefix:global:dict:sys_user_sex.
         */
        DICT("数据字典", "dict:{value}", false),
        LOGIN_TOKEN("登录token", "login_tokens:{uuid}", false),
        RESET_SIGN_TOKEN("重置密码token", "reset_sign_tokens:{username}", false),
        XXL_LOGIN_TOKEN("xxl登录token", "xxl_login_tokens:{uuid}", false),
        REPEAT_SUBMIT("防止重复提交", "repeat_submit:{url}_{submitKey}", false),
        CAPTCHA_CODE("验证码缓存", "captcha_codes:{uuid}", false),
        ;
        private final String label;
        private final String note;
        private final Boolean initClean;

        @Override
        public String label() {
            return getLabel();
        }

        @Override
        public ConfigLevel level() {
            return ConfigLevel.GLOBAL;
        }

        @Override
        public String enumName() {
            return this.name();
        }

        @Override
        public boolean cleanWhenStart() {
            return getInitClean();
        }

    }

}
