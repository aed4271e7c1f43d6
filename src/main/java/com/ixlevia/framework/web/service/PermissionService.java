/*
 * Checks whether the current login user holds a permission string, where the wildcard
 * ALL_PERMISSION grants every check.
 */
package com.ixlevia.framework.web.service;

import com.ixlevia.common.core.domain.model.LoginUser;
import com.ixlevia.common.utils.SecurityUtils;

import java.util.Set;

import org.springframework.stereotype.Service;

/**
 * 自定义权限实现，ss取自SpringSecurity首字母
 */
@Service("ss")
public class PermissionService {

    /**
     * 验证用户是否具备某权限
     */
    public boolean hasPermi(String permission) {
        LoginUser loginUser = SecurityUtils.getLoginUser();
        // With no login user or no permission set, the check is denied instead of throwing.
        if (loginUser == null || loginUser.getPermissions() == null) {
            return false;
        }
        Set<String> permissions = loginUser.getPermissions();
        // The wildcard is tested first and short-circuits the lookup. Otherwise the argument is
        // trimmed, so " a:b " matches "a:b".
        return permissions.contains(SysPermissionService.ALL_PERMISSION) || permissions.contains(permission.trim());
    }
}
