/*
 * Derives the client IP from proxy headers, falling back to the socket peer address.
 */
package com.ixlevia.common.utils.ip;

import javax.servlet.http.HttpServletRequest;

/**
 * 获取IP方法
 */
public class IpUtils {

    private static final String UNKNOWN = "unknown";

    /**
     * 获取客户端IP（依次取代理头，多级代理时取第一个）
     */
    public static String getIpAddr(HttpServletRequest request) {
        String ip = null;
        // Headers are tried in this order and the first non-empty value other than "unknown" wins.
        // If none qualifies, ip holds the last header's value, and the check below replaces it.
        for (String header : new String[]{"X-Forwarded-For", "Proxy-Client-IP", "WL-Proxy-Client-IP", "X-Real-IP"}) {
            ip = request.getHeader(header);
            if (ip != null && !ip.isEmpty() && !UNKNOWN.equalsIgnoreCase(ip)) {
                break;
            }
        }
        if (ip == null || ip.isEmpty() || UNKNOWN.equalsIgnoreCase(ip)) {
            ip = request.getRemoteAddr();
        }
        if (ip != null && ip.contains(",")) {
            ip = ip.split(",")[0].trim();
        }
        // IPv6 loopback is reported as 127.0.0.1.
        return "0:0:0:0:0:0:0:1".equals(ip) ? "127.0.0.1" : ip;
    }
}
