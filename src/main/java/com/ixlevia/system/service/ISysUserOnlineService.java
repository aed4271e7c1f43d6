package com.ixlevia.system.service;

import com.ixlevia.common.core.domain.model.LoginUser;
import com.ixlevia.system.domain.SysUserOnline;

/**
 * 在线用户 服务层
 */
public interface ISysUserOnlineService {
    /**
     * 通过登录地址查询信息
     */
    SysUserOnline selectOnlineByIpaddr(String ipaddr, LoginUser user);
    /**
     * 通过用户名称查询信息
     */
    SysUserOnline selectOnlineByUserName(String userName, LoginUser user);
    /**
     * 通过登录地址/用户名称查询信息
     */
    SysUserOnline selectOnlineByInfo(String ipaddr, String userName, LoginUser user);
    /**
     * 设置在线用户信息
     */
    SysUserOnline loginUserToUserOnline(LoginUser user);
}
