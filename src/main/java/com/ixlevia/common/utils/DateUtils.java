/*
 * Adds date formatting and arithmetic helpers on top of commons-lang3 DateUtils and inherits its
 * parsing and add methods. Arithmetic here goes through LocalDateTime in the system default time
 * zone.
 */
package com.ixlevia.common.utils;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * 时间工具类（addDays 等继承自 commons-lang3 DateUtils）
 */
public class DateUtils extends org.apache.commons.lang3.time.DateUtils {

    public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

    /**
     * 当前时间
     */
    public static Date getNowDate() {
        return new Date();
    }

    /**
     * 当前时间，格式 yyyyMMddHHmmss
     */
    public static String dateTimeNow() {
        return parseDateToStr(YYYYMMDDHHMMSS, getNowDate());
    }

    /**
     * 按格式输出时间
     */
    public static String parseDateToStr(String format, Date date) {
        // A new SimpleDateFormat is made per call, since instances are not thread-safe to share.
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 时间加减（amount为负时减）
     */
    public static Date plus(Date date, long amount, ChronoUnit unit) {
        // Example: plus(date, -2, ChronoUnit.DAYS) gives the same time two days earlier.
        LocalDateTime time = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).plus(amount, unit);
        return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * 当前时间到指定日期当天结束（次日零点）的剩余秒数
     */
    public static Long getRemainSecondsOneDay(Date date) {
        LocalDateTime endOfDay = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault())
                .toLocalDate().plusDays(1).atStartOfDay();
        // Measured from now, so the result is negative once the given date's day has passed. For
        // today's date at 23:00 it returns 3600.
        return ChronoUnit.SECONDS.between(LocalDateTime.now(), endOfDay);
    }
}
