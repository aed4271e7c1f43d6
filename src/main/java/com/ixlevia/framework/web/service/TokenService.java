/*
 * Issues and resolves login tokens. The token is a random id, and the LoginUser itself is cached
 * in Redis under RedisKey.Global.LOGIN_TOKEN with that id. createToken stamps the id and the
 * client IP, then stores the user. getLoginUser reads the configured header, strips the Bearer
 * prefix and loads the user. Both paths end in refreshToken, so each successful lookup pushes the
 * expiry forward by expireTime minutes, giving a sliding session.
 */
package com.ixlevia.framework.web.service;

import com.ixlevia.common.core.domain.model.LoginUser;
import com.ixlevia.common.core.redis.RedisCache;
import com.ixlevia.common.core.redis.RedisKey;
import com.ixlevia.common.utils.ServletUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.common.utils.ip.IpUtils;
import com.ixlevia.common.utils.uuid.IdUtils;

import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * token验证处理：令牌为随机标识，登录用户保存在 Redis
 */
@Component
public class TokenService {

    /** 令牌前缀 */
    private static final String TOKEN_PREFIX = "Bearer ";

    /** 令牌自定义标识 */
    @Value("${token.header}")
    private String header;

    /** 令牌有效期（分钟） */
    @Value("${token.expireTime}")
    private int expireTime;

    @Autowired
    private RedisCache redisCache;

    /**
     * 按请求头中的令牌获取登录用户，取到时顺延有效期
     */
    public LoginUser getLoginUser(HttpServletRequest request) {
        String token = request.getHeader(header);
        // A header value that does not start with "Bearer " yields null without touching Redis.
        if (StringUtils.startsWith(token, TOKEN_PREFIX)) {
            LoginUser loginUser = redisCache.getCacheObject(RedisKey.Global.LOGIN_TOKEN, token.substring(TOKEN_PREFIX.length()));
            if (loginUser != null) {
                // A lookup that finds the user rewrites the cache entry, so it also resets the
                // Redis TTL.
                refreshToken(loginUser);
            }
            return loginUser;
        }
        return null;
    }

    /**
     * 创建令牌
     */
    public String createToken(LoginUser loginUser) {
        // The token must be set before refreshToken runs, because refreshToken uses it as the
        // cache key suffix.
        loginUser.setToken(IdUtils.fastSimpleUUID());
        loginUser.setIpaddr(IpUtils.getIpAddr(ServletUtils.getRequest()));
        refreshToken(loginUser);
        return loginUser.getToken();
    }

    /**
     * 刷新令牌有效期
     */
    private void refreshToken(LoginUser loginUser) {
        loginUser.setLoginTime(System.currentTimeMillis());
        // With expireTime 30, a refresh at t ms sets expireTime to t + 1,800,000 ms, and the Redis
        // entry gets the same 30-minute TTL.
        loginUser.setExpireTime(loginUser.getLoginTime() + TimeUnit.MINUTES.toMillis(expireTime));
        redisCache.setCacheObject(RedisKey.Global.LOGIN_TOKEN, loginUser, expireTime, TimeUnit.MINUTES, loginUser.getToken());
    }
}
