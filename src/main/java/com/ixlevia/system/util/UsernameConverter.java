/*
 * Name converter that replaces a user name with that user's nickname for display, looking the user
 * up through ISysUserService on every call. When no user has the name, the name itself is
 * returned, so unknown names pass through unchanged.
 */
package com.ixlevia.system.util;

import com.ixlevia.common.core.domain.entity.SysUser;
import com.ixlevia.common.core.text.Convert;
import com.ixlevia.common.inject.InjectNameConverter;
import com.ixlevia.system.service.ISysUserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 根据用户名获取用户昵称
 *
 */
@Service("usernameConverter")
@Scope("prototype")
public class UsernameConverter implements InjectNameConverter<Object> {

    public static final String CONVERTER_NAME = "usernameConverter";

    @Autowired
    private ISysUserService userService;

    @Override
    public String getName(Object userName, String[] params) throws Exception {
        SysUser sysUser = userService.selectUserByUserName(Convert.toStr(userName));
        // A user who is found but has a null nickname yields null here rather than falling back to
        // the name.
        return null != sysUser ? sysUser.getNickName() : Convert.toStr(userName);
    }
}
