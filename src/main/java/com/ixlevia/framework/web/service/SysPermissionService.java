/*
 * Derives a user's role keys and menu permission strings. Admins are answered from constants with
 * no query, and all other users go through the role mapper or the menu service. The menu set is
 * what UserDetailsServiceImpl stores on LoginUser, and ALL_PERMISSION is the wildcard that
 * PermissionService accepts.
 */
package com.ixlevia.framework.web.service;

import com.ixlevia.common.core.domain.entity.SysUser;
import com.ixlevia.system.mapper.SysRoleMapper;
import com.ixlevia.system.service.ISysMenuService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 用户权限处理
 */
@Component
public class SysPermissionService {

    /** 超级管理员角色权限字符 */
    private static final String SUPER_ADMIN = "admin";

    /** 全部权限 */
    public static final String ALL_PERMISSION = "*:*:*";

    @Autowired
    private SysRoleMapper roleMapper;

    @Autowired
    private ISysMenuService menuService;

    /**
     * 获取角色权限字符
     */
    public Set<String> getRolePermission(SysUser user) {
        // Copying into a new HashSet collapses duplicate role keys and gives a mutable set, even
        // for admins, whose List.of value is immutable.
        return new HashSet<>(user.isAdmin() ? List.of(SUPER_ADMIN) : roleMapper.selectRoleKeysByUserId(user.getUserId()));
    }

    /**
     * 获取菜单权限字符
     */
    public Set<String> getMenuPermission(SysUser user) {
        // Admins get a single-entry mutable set holding the wildcard. Other users get the menu
        // service's set as returned.
        return user.isAdmin() ? new HashSet<>(List.of(ALL_PERMISSION)) : menuService.selectMenuPermsByUserId(user.getUserId());
    }
}
