/*
 * BigDecimal arithmetic that tolerates nulls: null operands count as zero, a null divisor counts
 * as one, and empty or non-numeric strings fall back to a default.
 */
package com.ixlevia.common.utils;

import cn.hutool.core.util.NumberUtil;

import java.math.BigDecimal;
import java.math.MathContext;

public class BigDecimalUtils {
    public static BigDecimal defaultIfEmpty(BigDecimal decimal, BigDecimal defaultValue){
        return null == decimal ? defaultValue : decimal;
    }

    public static BigDecimal defaultZeroIfEmpty(BigDecimal decimal){
        return defaultIfEmpty(decimal, BigDecimal.ZERO);
    }

    public static BigDecimal defaultIfEmpty(String decimal, BigDecimal defaultValue){
        // NumberUtil.isNumber keeps text such as "abc" from reaching the constructor: "12.5"
        // parses, "abc" returns defaultValue.
        return (!StringUtils.isEmpty(decimal) && NumberUtil.isNumber(decimal))? new BigDecimal(decimal) : defaultValue;
    }

    public static BigDecimal defaultZeroIfEmpty(String decimal){
        return defaultIfEmpty(decimal, BigDecimal.ZERO);
    }

    public static BigDecimal add(BigDecimal decimal1, BigDecimal decimal2){
        return defaultZeroIfEmpty(decimal1).add(defaultZeroIfEmpty(decimal2));
    }

    public static BigDecimal subtract(BigDecimal decimal1, BigDecimal decimal2){
        return defaultZeroIfEmpty(decimal1).subtract(defaultZeroIfEmpty(decimal2));
    }

    public static BigDecimal multiply(BigDecimal decimal1, BigDecimal decimal2){
        return defaultZeroIfEmpty(decimal1).multiply(defaultZeroIfEmpty(decimal2));
    }

    public static BigDecimal divide(BigDecimal decimal1, BigDecimal divisor){
        // Zero is detected with compareTo, so 0.00 is rejected too; a null divisor passes and acts
        // as one, so divide(5, null) is 5.
        if (null != divisor && BigDecimal.ZERO.compareTo(divisor) == 0) {
            throw new RuntimeException("除数不能为0");
        }
        // A quotient that fits in 34 significant digits is exact; a longer or non-terminating one,
        // such as 1 / 3, is rounded to that precision (DECIMAL128).
        return defaultZeroIfEmpty(decimal1).divide(defaultIfEmpty(divisor, BigDecimal.ONE), MathContext.DECIMAL128);
    }

    public static BigDecimal[] divideAndRemainder(BigDecimal decimal1, BigDecimal divisor){
        if (null != divisor && BigDecimal.ZERO.compareTo(divisor) == 0) {
            throw new RuntimeException("除数不能为0");
        }
        // Returns {integer quotient, remainder}: 7 and 2 give {3, 1}.
        return defaultZeroIfEmpty(decimal1).divideAndRemainder(defaultIfEmpty(divisor, BigDecimal.ONE));
    }

    public static Integer compareTo(BigDecimal decimal1, BigDecimal decimal2){
        // Null compares equal to zero, so compareTo(null, 0) is 0.
        return defaultZeroIfEmpty(decimal1).compareTo(defaultZeroIfEmpty(decimal2));
    }

}
