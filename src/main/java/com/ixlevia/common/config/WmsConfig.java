/*
 * Binds the wms.* configuration properties onto a Spring bean. Name and password lifetime are held
 * per instance, while the download path and lock time are written into static fields so that any
 * code can read them through the static getters.
 */
package com.ixlevia.common.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 读取项目相关配置（wms.*）
 */
@Component
@ConfigurationProperties(prefix = "wms")
public class WmsConfig {

    /** 项目名称 */
    private String name;

    /** 导出文件存放目录（以分隔符结尾） */
    private static String downloadPath;

    /** 密码错误锁定时间（分钟） */
    private static Integer lockTime;

    /** 密码有效天数 */
    private int pwdExpirationTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static String getDownloadPath() {
        return downloadPath;
    }

    /**
     * This instance setter writes a static field so the property binder can fill it. The static
     * getter returns null until binding has run.
     */
    public void setDownloadPath(String downloadPath) {
        WmsConfig.downloadPath = downloadPath;
    }

    public static Integer getLockTime() {
        return lockTime;
    }

    public void setLockTime(Integer lockTime) {
        WmsConfig.lockTime = lockTime;
    }

    public int getPwdExpirationTime() {
        return pwdExpirationTime;
    }

    public void setPwdExpirationTime(int pwdExpirationTime) {
        this.pwdExpirationTime = pwdExpirationTime;
    }
}
