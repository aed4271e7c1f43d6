/*
 * Loads the login user during Spring Security authentication. It resolves the tenant from the id
 * held by SecurityUtils, looks up the user by name within that tenant's code, and builds a
 * LoginUser with the menu permissions. Both the tenant id and the warehouse id are read from
 * SecurityUtils, so they must be set before authentication calls loadUserByUsername.
 */
package com.ixlevia.framework.web.service;

import com.ixlevia.common.core.domain.entity.SysTenant;
import com.ixlevia.common.core.domain.entity.SysUser;
import com.ixlevia.common.core.domain.model.LoginUser;
import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.system.service.ISysTenantService;
import com.ixlevia.system.service.ISysUserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

/**
 * 用户验证处理：租户与仓库取自登录时 SysLoginService.validateTenant 设置的线程上下文
 */
@Service
public class UserDetailsServiceImpl implements UserDetailsService {

    /** 帐号正常 */
    private static final String STATUS_NORMAL = "0";

    @Autowired
    private ISysUserService userService;

    @Autowired
    private ISysTenantService tenantService;

    @Autowired
    private SysPermissionService permissionService;

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        SysTenant tenant = tenantService.selectById(SecurityUtils.getCurrentTenantId());
        // An unknown tenant is treated like an unknown user, so both cases end in the same
        // UsernameNotFoundException.
        SysUser user = tenant == null ? null : userService.getLoginUser(username, tenant.getTenantCode());
        if (user == null) {
            throw new UsernameNotFoundException("登录用户：" + username + " 不存在");
        }
        // Any status other than "0", including null, counts as disabled.
        if (!STATUS_NORMAL.equals(user.getStatus())) {
            throw new ServiceException("对不起，您的账号：" + username + " 已停用");
        }
        LoginUser loginUser = new LoginUser();
        loginUser.setUserId(user.getUserId());
        loginUser.setTenantId(user.getTenantId());
        // The warehouse comes from the login context, not from the user record.
        loginUser.setWarehouseId(SecurityUtils.getCurrentWarehouseId());
        loginUser.setUser(user);
        // Only menu permissions are stored here; role keys from getRolePermission are not loaded.
        loginUser.setPermissions(permissionService.getMenuPermission(user));
        return loginUser;
    }
}
