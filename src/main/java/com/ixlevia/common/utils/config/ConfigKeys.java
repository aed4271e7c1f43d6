/*
 * Groups configuration keys into three enums. Each implements ConfigKeyEnum by exposing a label, a
 * config code, a ConfigLevel and a default value string. ConfigCache uses the config code as the
 * last Redis key segment and the level to choose the key's scope. The enums differ only in their
 * constants.
 */
package com.ixlevia.common.utils.config;

import com.ixlevia.common.enums.ConfigKeyEnum;

import lombok.AllArgsConstructor;
import lombok.Getter;

public class ConfigKeys {

    @AllArgsConstructor
    @Getter
    public enum System implements ConfigKeyEnum {
        USER_INIT_PASSWORD("用户管理-账号初始密码", "sys.user.initPassword", ConfigLevel.GLOBAL,"abc123456"),
        ACCOUNT_CAPTCHA_ON_OFF("验证码开关", "sys.account.captchaOnOff", ConfigLevel.GLOBAL,"true"),
        /**
         * The default is a comma-separated list rather than a single value, so readers must split
         * it.
         */
        JOB_INVOKE_INTERVAL_MINUTES("定时任务错误调用间隔时间", "job.invoke.interval.minutes", ConfigLevel.GLOBAL,"1,5,15,30,60");
        /**
         * Lombok generates getName() for this field, while the enum's own name() still returns the
         * constant's identifier.
         */
        private final String name;
        private final String cfgCode;
        private final ConfigLevel level;
        private final String defaultValue;

        @Override
        public String label() {
            return getName();
        }

        @Override
        public ConfigLevel level() {
            return getLevel();
        }

        @Override
        public String enumName() {
            // Returns the constant identifier, such as "USER_INIT_PASSWORD", not the label.
            return name();
        }

        @Override
        public String defaultValue() {
            return getDefaultValue();
        }

        @Override
        public String configCode() {
            // This code, such as "sys.user.initPassword", is what appears in the Redis key.
            return getCfgCode();
        }

    }

    @AllArgsConstructor
    @Getter
    public enum Rf implements ConfigKeyEnum {
        /**
         * Constants are lower case, and enumName returns them as written, such as
         * "rf_app_version_code".
         */
        rf_app_version_code("app最新版本", "rf.app.version.code", ConfigLevel.GLOBAL,"1"),
        rf_app_download_url("app文件名", "rf.app.download.url", ConfigLevel.GLOBAL,"wms-1.2.0-acme.apk");
        private final String name;
        private final String cfgCode; 
        private final ConfigLevel level;
        private final String defaultValue;
        
        @Override
        public String label() {
            return getName();
        }

        @Override
        public ConfigLevel level() {
            return getLevel();
        }

        @Override
        public String enumName() {
            return name();
        }

        @Override
        public String defaultValue() {
            return getDefaultValue();
        }

        @Override
        public String configCode() {
            return getCfgCode();
        }

    }

    @AllArgsConstructor
    @Getter
    public enum Cross implements ConfigKeyEnum {
        /**
         * The only warehouse-scoped key here, so its Redis key carries "warehouse_" plus an id.
         */
        cross_physics_quality_check("质检是否需要审核", "cross.physics.quality.check", ConfigLevel.WAREHOUSE,"0");
        private final String name;
        private final String cfgCode;
        private final ConfigLevel level;
        private final String defaultValue;

        @Override
        public String label() {
            return getName();
        }

        @Override
        public ConfigLevel level() {
            return getLevel();
        }

        @Override
        public String enumName() {
            return name();
        }

        @Override
        public String defaultValue() {
            return getDefaultValue();
        }

        @Override
        public String configCode() {
            return getCfgCode();
        }

    }

}
