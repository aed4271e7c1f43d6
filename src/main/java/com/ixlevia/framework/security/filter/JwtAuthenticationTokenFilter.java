/*
 * Runs once per request to turn a valid login token into an authenticated security context. It
 * also sets per-thread values that later code reads through SecurityUtils: tenant, warehouse, user
 * name and permitted merchant IDs. Requests without a resolvable user pass through unauthenticated
 * and are left to SecurityConfig's rules. The thread-local values are cleared when the request
 * finishes, because container threads are reused and would otherwise carry one request's context
 * into the next.
 */
package com.ixlevia.framework.security.filter;

import com.ixlevia.common.core.domain.entity.SysUserMerchant;
import com.ixlevia.common.core.domain.model.LoginUser;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.framework.web.service.TokenService;
import com.ixlevia.system.service.ISysUserMerchantService;

import java.io.IOException;
import java.util.stream.Collectors;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetailsSource;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * token过滤器：验证令牌，设置登录用户及当前线程的租户、仓库、用户名、货主权限
 */
@Component
public class JwtAuthenticationTokenFilter extends OncePerRequestFilter {

    @Autowired
    private TokenService tokenService;

    @Autowired
    private ISysUserMerchantService userMerchantService;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        try {
            LoginUser loginUser = tokenService.getLoginUser(request);
            if (loginUser != null) {
                // Credentials are null because the token already proved identity, and the
                // three-argument constructor marks the token as authenticated.
                UsernamePasswordAuthenticationToken authentication = new UsernamePasswordAuthenticationToken(loginUser, null, loginUser.getAuthorities());
                authentication.setDetails(new WebAuthenticationDetailsSource().buildDetails(request));
                SecurityContextHolder.getContext().setAuthentication(authentication);
                SecurityUtils.setCurrentTenantId(loginUser.getTenantId());
                SecurityUtils.setCurrentWarehouseId(loginUser.getWarehouseId());
                SecurityUtils.setCurrentUserName(loginUser.getUsername());
                // One database lookup per authenticated request; distinct collapses repeated
                // merchant IDs, so rows 5, 5, 7 give [5, 7].
                SecurityUtils.setMerchantPermission(userMerchantService.selectByUserId(loginUser.getUserId()).stream()
                        .map(SysUserMerchant::getMerchantId).distinct().collect(Collectors.toList()));
            }
            // Called outside the if, so anonymous requests still continue down the chain.
            chain.doFilter(request, response);
        } finally {
            // 登录接口也在本线程设置过租户和仓库，请求结束一并清除
            SecurityUtils.clearThreadLocal();
        }
    }
}
