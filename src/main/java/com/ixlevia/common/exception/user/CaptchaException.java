/*
 * Exception for a wrong captcha. Its message is resolved at construction from the i18n key
 * user.jcaptcha.error for the current locale.
 */
package com.ixlevia.common.exception.user;

import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.MessageUtils;

/**
 * 验证码错误异常类
 */
public class CaptchaException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public CaptchaException() {
        super(MessageUtils.message("user.jcaptcha.error"));
    }
}
