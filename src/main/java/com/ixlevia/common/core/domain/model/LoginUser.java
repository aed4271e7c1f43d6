/*
 * Holds a logged-in user's identity and session data and serves as the Spring Security principal,
 * which SecurityUtils.getLoginUser reads back from the security context. Username and password are
 * delegated to the wrapped SysUser, so user must be set before Spring Security calls them. Every
 * UserDetails method is hidden from both fastjson2 and Jackson, so the serialized form holds only
 * the declared fields.
 */
package com.ixlevia.common.core.domain.model;

import com.alibaba.fastjson2.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixlevia.common.core.domain.entity.SysUser;

import java.util.Collection;
import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * 登录用户身份权限
 */
@Data
@NoArgsConstructor
public class LoginUser implements UserDetails {

    private static final long serialVersionUID = 1L;

    /** 用户ID */
    private Long userId;

    /** 租户ID */
    private Long tenantId;

    /** 当前仓库ID */
    private Long warehouseId;

    /** 用户唯一标识 */
    private String token;

    /** 登录时间 */
    private Long loginTime;

    /** 过期时间 */
    private Long expireTime;

    /** 登录IP地址 */
    private String ipaddr;

    /** 权限列表 */
    private Set<String> permissions;

    /** 用户信息 */
    private SysUser user;

    @JSONField(serialize = false)
    @JsonIgnore
    @Override
    public String getPassword() {
        // Throws NullPointerException if user has not been set.
        return user.getPassword();
    }

    @JSONField(serialize = false)
    @JsonIgnore
    @Override
    public String getUsername() {
        return user.getUserName();
    }

    @JSONField(serialize = false)
    @JsonIgnore
    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Returns null, so no GrantedAuthority is exposed; permission strings are held in the
        // permissions set instead.
        return null;
    }

    @JSONField(serialize = false)
    @JsonIgnore
    @Override
    public boolean isAccountNonExpired() {
        // This status check and the three below always return true, so Spring Security never
        // rejects this principal as expired, locked, having expired credentials, or disabled.
        return true;
    }

    @JSONField(serialize = false)
    @JsonIgnore
    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @JSONField(serialize = false)
    @JsonIgnore
    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @JSONField(serialize = false)
    @JsonIgnore
    @Override
    public boolean isEnabled() {
        return true;
    }
}
