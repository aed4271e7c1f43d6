/*
 * Exception for a wrong password. Its message is resolved at construction from the i18n key
 * user.password.not.match for the current locale.
 */
package com.ixlevia.common.exception.user;

import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.MessageUtils;

/**
 * 用户密码不正确异常类
 */
public class UserPasswordNotMatchException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public UserPasswordNotMatchException() {
        super(MessageUtils.message("user.password.not.match"));
    }
}
