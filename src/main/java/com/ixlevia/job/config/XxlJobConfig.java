/*
 * Binds the xxl.job.* properties and builds the XxlJobSpringExecutor bean from them. The executor
 * receives the admin addresses, access token, app name, address, ip, port and log settings.
 * userName, password, title and email are not passed to it, and @Getter exposes every field. Every
 * @Value has no default, so a missing property stops the application context from starting.
 */
package com.ixlevia.job.config;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import lombok.Getter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 任务调度配置：调度中心地址与账号、执行器参数
 */
@Getter
@Configuration
public class XxlJobConfig {

    /** 调度中心地址 */
    @Value("${xxl.job.admin.addresses}")
    private String adminAddresses;

    /** 调度中心登录账号 */
    @Value("${xxl.job.admin.userName}")
    private String userName;

    /** 调度中心登录密码 */
    @Value("${xxl.job.admin.password}")
    private String password;

    /** 通讯令牌 */
    @Value("${xxl.job.accessToken}")
    private String accessToken;

    /** 执行器名称 */
    @Value("${xxl.job.executor.appname}")
    private String appname;

    /** 执行器标题 */
    @Value("${xxl.job.executor.title}")
    private String title;

    /** 报警邮件 */
    @Value("${xxl.job.executor.email}")
    private String email;

    /** 执行器地址，为空时按 ip:port 生成 */
    @Value("${xxl.job.executor.address}")
    private String address;

    @Value("${xxl.job.executor.ip}")
    private String ip;

    /**
     * The property must parse as an int, or creating this bean fails.
     */
    @Value("${xxl.job.executor.port}")
    private int port;

    /** 执行日志目录 */
    @Value("${xxl.job.executor.logpath}")
    private String logPath;

    /** 执行日志保留天数 */
    @Value("${xxl.job.executor.logretentiondays}")
    private int logRetentionDays;

    /**
     * 执行器：注册 @XxlJob 任务并接收调度中心的触发
     */
    @Bean
    public XxlJobSpringExecutor xxlJobExecutor() {
        // Only settings are applied here. The executor starts itself once the Spring container has
        // created all its singletons.
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAdminAddresses(adminAddresses);
        executor.setAccessToken(accessToken);
        executor.setAppname(appname);
        executor.setAddress(address);
        executor.setIp(ip);
        executor.setPort(port);
        executor.setLogPath(logPath);
        executor.setLogRetentionDays(logRetentionDays);
        return executor;
    }
}
