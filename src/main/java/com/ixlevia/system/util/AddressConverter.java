/*
 * Name converter that masks an address for display unless the current user is an admin. Admin
 * status is checked both through the security context and by the current user name, and admins see
 * the stored value.
 */
package com.ixlevia.system.util;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.DesensitizedUtil;

import com.ixlevia.common.inject.InjectNameConverter;
import com.ixlevia.common.utils.SecurityUtils;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * @description: 地址转换器
 */

@Service("addressConverter")
@Scope("prototype")
public class AddressConverter implements InjectNameConverter<Object> {

    public static final String CONVERTER_NAME = "addressConverter";

    @Override
    public String getName(Object value, String[] params) throws Exception {
        String address = Convert.toStr(value);
        if (!SecurityUtils.isAdmin() && !SecurityUtils.isAdmin(SecurityUtils.getCurrentUserName())) {
            // Hutool's address masking replaces the last 8 characters with asterisks and keeps the
            // leading part visible.
            return DesensitizedUtil.address(address, 8);
        } else {
            return address;
        }
    }
}
