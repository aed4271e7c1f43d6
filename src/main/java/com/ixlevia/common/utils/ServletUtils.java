/*
 * Static helpers for web code: fetch the request that Spring has bound to the current thread, and
 * decode URL-encoded text as UTF-8.
 */
package com.ixlevia.common.utils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 客户端工具类
 */
public class ServletUtils {

    /**
     * 获取当前请求
     */
    public static HttpServletRequest getRequest() {
        // Works only on a thread Spring has bound to a web request, so callers must use it before
        // handing work to pool threads.
        return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
    }

    /**
     * 内容解码（UTF-8）
     */
    public static String urlDecode(String str) {
        // Plus signs become spaces, so "a%20b+c" decodes to "a b c".
        return URLDecoder.decode(str, StandardCharsets.UTF_8);
    }
}
