/*
 * Turns exceptions thrown from controllers into AjaxResult error bodies, logging each one first.
 * Spring picks the handler whose declared type is closest to the thrown exception, so access
 * denials and ServiceException get their own replies. Every other exception falls through to the
 * catch-all Exception handler.
 */
package com.ixlevia.framework.web.exception;

import com.ixlevia.common.core.domain.AjaxResult;
import com.ixlevia.common.exception.ServiceException;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 全局异常处理器
 */
@Slf4j
@RestControllerAdvice
public class GlobalExceptionHandler {

    /**
     * 权限校验异常
     */
    @ExceptionHandler(AccessDeniedException.class)
    public AjaxResult handleAccessDeniedException(AccessDeniedException e, HttpServletRequest request) {
        // The request URI is logged with the denial so the blocked endpoint can be found. The
        // reply always carries code 403 and a fixed text, not e's message.
        log.error("请求地址'{}',权限校验失败'{}'", request.getRequestURI(), e.getMessage());
        return AjaxResult.error(403, "没有权限，请联系管理员授权");
    }

    /**
     * 业务异常（含用户登录异常）
     */
    @ExceptionHandler(ServiceException.class)
    public AjaxResult handleServiceException(ServiceException e) {
        // Only the message is logged, with no stack trace, and the same message is sent back to
        // the caller.
        log.error(e.getMessage());
        return AjaxResult.error(e.getMessage());
    }

    /**
     * 系统异常
     */
    @ExceptionHandler(Exception.class)
    public AjaxResult handleException(Exception e, HttpServletRequest request) {
        // Because e is passed after the placeholder arguments, SLF4J logs its stack trace as well.
        log.error("请求地址'{}',发生系统异常.", request.getRequestURI(), e);
        return AjaxResult.error(e.getMessage());
    }
}
