/*
 * Exception for an expired captcha. Its message is resolved at construction from the i18n key
 * user.jcaptcha.expire for the current locale.
 */
package com.ixlevia.common.exception.user;

import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.MessageUtils;

/**
 * 验证码失效异常类
 */
public class CaptchaExpireException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public CaptchaExpireException() {
        super(MessageUtils.message("user.jcaptcha.expire"));
    }
}
