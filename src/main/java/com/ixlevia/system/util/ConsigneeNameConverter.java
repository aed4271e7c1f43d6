/*
 * Name converter that masks a consignee name for display unless the current user is an admin.
 * Admin status is checked both through the security context and by the current user name, and
 * admins see the stored name.
 */
package com.ixlevia.system.util;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.DesensitizedUtil;

import com.ixlevia.common.inject.InjectNameConverter;
import com.ixlevia.common.utils.SecurityUtils;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service("consigneeNameConverter")
@Scope("prototype")
public class ConsigneeNameConverter implements InjectNameConverter<Object> {

    public static final String CONVERTER_NAME = "consigneeNameConverter";

    @Override
    public String getName(Object value, String[] params) throws Exception {
        String consigneeName = Convert.toStr(value);
        if (!SecurityUtils.isAdmin() && !SecurityUtils.isAdmin(SecurityUtils.getCurrentUserName())) {
            // The first character is kept and the rest are masked, so a three-character name shows
            // as its first character followed by two asterisks.
            return DesensitizedUtil.chineseName(consigneeName);
        } else {
            return consigneeName;
        }
    }
}
