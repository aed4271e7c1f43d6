/*
 * Looks up a message in the Spring MessageSource for the current locale and substitutes args into
 * its placeholders. A missing key makes getMessage throw NoSuchMessageException.
 */
package com.ixlevia.common.utils;

import com.ixlevia.common.utils.spring.SpringUtils;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * 获取i18n资源文件
 */
public class MessageUtils {

    /**
     * 根据消息键和参数获取消息
     */
    public static String message(String code, Object... args) {
        MessageSource messageSource = SpringUtils.getBean(MessageSource.class);
        return messageSource.getMessage(code, args, LocaleContextHolder.getLocale());
    }
}
