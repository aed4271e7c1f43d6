/*
 * Wraps each method annotated with Log, timing it and, whether it returns or throws, building an
 * operation log record from the request, the annotation, the filtered arguments and the result or
 * error. The record is built on the request thread, because it reads request and user data bound
 * to that thread. It is then handed to AsyncManager, so that AsyncFactory.recordOper stores it on
 * another thread. The method's own result or exception always reaches the caller unchanged;
 * failures while logging are only written to the application log.
 */
package com.ixlevia.framework.aspectj;

import com.alibaba.fastjson2.JSON;
import com.ixlevia.common.annotation.Log;
import com.ixlevia.common.enums.BusinessStatus;
import com.ixlevia.common.utils.DateUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.ServletUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.common.utils.ip.IpUtils;
import com.ixlevia.framework.manager.AsyncManager;
import com.ixlevia.framework.manager.factory.AsyncFactory;
import com.ixlevia.system.domain.SysOperLog;

import java.util.Arrays;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.web.multipart.MultipartFile;

/**
 * 操作日志记录处理
 */
@Slf4j
@Aspect
@Component
public class LogAspect {

    /** 参数与结果保存的最大长度 */
    private static final int MAX_LENGTH = 2000;

    /**
     * The pointcut binds the matched annotation instance to the controllerLog parameter by name,
     * so renaming the parameter needs the same change in the expression.
     */
    @Around("@annotation(controllerLog)")
    public Object around(ProceedingJoinPoint joinPoint, Log controllerLog) throws Throwable {
        long start = System.currentTimeMillis();
        Object result = null;
        Throwable error = null;
        try {
            // Assigned before returning so the finally block can record it; on failure it stays
            // null.
            result = joinPoint.proceed();
            return result;
        } catch (Throwable e) {
            error = e;
            throw e;
        } finally {
            // Cost in milliseconds, measured for failed calls too.
            handleLog(joinPoint, controllerLog, result, error, System.currentTimeMillis() - start);
        }
    }

    private void handleLog(ProceedingJoinPoint joinPoint, Log controllerLog, Object result, Throwable error, long costTime) {
        try {
            HttpServletRequest request = ServletUtils.getRequest();
            SysOperLog operLog = new SysOperLog();
            operLog.setTitle(controllerLog.title());
            // Stores the enum ordinal, so reordering the BusinessType constants changes what
            // existing stored numbers mean.
            operLog.setBusinessType(controllerLog.businessType().ordinal());
            operLog.setMethod(joinPoint.getSignature().getDeclaringTypeName() + "." + joinPoint.getSignature().getName() + "()");
            operLog.setRequestMethod(request.getMethod());
            operLog.setOperName(SecurityUtils.getUserName());
            // commons-lang3 substring clips the URI to at most 255 characters and passes null
            // through.
            operLog.setOperUrl(StringUtils.substring(request.getRequestURI(), 0, 255));
            operLog.setOperIp(IpUtils.getIpAddr(request));
            // 请求、响应、文件等参数不做序列化
            Object[] args = Arrays.stream(joinPoint.getArgs()).filter(arg -> !(arg instanceof ServletRequest
                    || arg instanceof ServletResponse || arg instanceof MultipartFile || arg instanceof BindingResult)).toArray();
            operLog.setOperParam(StringUtils.substring(JSON.toJSONString(args), 0, MAX_LENGTH));
            operLog.setJsonResult(StringUtils.substring(JSON.toJSONString(result), 0, MAX_LENGTH));
            // Failure is judged only by whether the method threw; this value is also an ordinal
            // that depends on constant order.
            operLog.setStatus((error == null ? BusinessStatus.SUCCESS : BusinessStatus.FAIL).ordinal());
            if (error != null) {
                // getMessage() may return null, which leaves the field null.
                operLog.setErrorMsg(StringUtils.substring(error.getMessage(), 0, MAX_LENGTH));
            }
            operLog.setOperTime(DateUtils.getNowDate());
            operLog.setCostTime(costTime);
            AsyncManager.me().execute(AsyncFactory.recordOper(operLog));
        } catch (Exception e) {
            // 记录日志失败不影响业务
            log.error("操作日志记录异常：{}", e.getMessage(), e);
        }
    }
}
