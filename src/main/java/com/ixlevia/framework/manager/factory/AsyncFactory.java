/*
 * Builds Runnable TimerTasks that write login and operation logs when an executor runs them.
 * Request-derived data is read eagerly on the calling thread, because the request is not bound on
 * executor threads. Each task body only resolves the service through SpringUtils and inserts the
 * prepared record.
 */
package com.ixlevia.framework.manager.factory;

import cn.hutool.http.useragent.UserAgent;
import cn.hutool.http.useragent.UserAgentUtil;

import com.ixlevia.common.utils.DateUtils;
import com.ixlevia.common.utils.ServletUtils;
import com.ixlevia.common.utils.ip.IpUtils;
import com.ixlevia.common.utils.spring.SpringUtils;
import com.ixlevia.system.domain.SysLogininfor;
import com.ixlevia.system.domain.SysOperLog;
import com.ixlevia.system.service.ISysLogininforService;
import com.ixlevia.system.service.ISysOperLogService;

import java.util.TimerTask;

import javax.servlet.http.HttpServletRequest;

/**
 * 异步工厂（产生任务用）
 */
public class AsyncFactory {

    /** 登录成功的状态值 */
    private static final String LOGIN_SUCCESS = "Success";

    /**
     * 记录登录信息：请求信息在调用线程取得，写库在异步线程进行
     *
     * @param username 用户名
     * @param tenantId 租户ID
     * @param status 状态（Success/Error）
     * @param message 消息
     * @return 任务task
     */
    public static TimerTask recordLogininfor(final String username, final Long tenantId, final String status, final String message) {
        // Must be called on the request thread, so that the data is captured before the task is
        // handed off.
        HttpServletRequest request = ServletUtils.getRequest();
        // Hutool's parser returns null for a missing or blank header, hence the check below.
        UserAgent userAgent = UserAgentUtil.parse(request.getHeader("User-Agent"));
        SysLogininfor logininfor = new SysLogininfor();
        logininfor.setUserName(username);
        logininfor.setTenantId(tenantId);
        logininfor.setIpaddr(IpUtils.getIpAddr(request));
        if (userAgent != null) {
            logininfor.setBrowser(userAgent.getBrowser().getName());
            logininfor.setOs(userAgent.getOs().getName());
        }
        // 0成功 1失败
        logininfor.setStatus(LOGIN_SUCCESS.equals(status) ? "0" : "1");
        logininfor.setMsg(message);
        logininfor.setLoginTime(DateUtils.getNowDate());
        return new TimerTask() {
            @Override
            public void run() {
                // Resolving the service at run time needs no injection and works once SpringUtils
                // holds the bean factory.
                SpringUtils.getBean(ISysLogininforService.class).insertLogininfor(logininfor);
            }
        };
    }

    /**
     * 操作日志记录
     *
     * @param operLog 操作日志信息
     * @return 任务task
     */
    public static TimerTask recordOper(final SysOperLog operLog) {
        // Reads nothing request-bound, so it can be called from any thread once the caller has
        // built the record.
        return new TimerTask() {
            @Override
            public void run() {
                SpringUtils.getBean(ISysOperLogService.class).insertOperlog(operLog);
            }
        };
    }
}
