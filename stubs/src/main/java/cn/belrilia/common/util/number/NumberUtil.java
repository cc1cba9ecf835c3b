/** Stand-in for the maker's common library: number helpers. */
package cn.belrilia.common.util.number;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字工具
 */
public class NumberUtil {

    /**
     * 百分比，保留一位小数，如 25/40 得 "62.5%"；分母为0时为 "0.0%"
     */
    public static String rateProcessing1(int numerator, int denominator) {
        if (denominator == 0) {
            return "0.0%";
        }
        BigDecimal rate = BigDecimal.valueOf(numerator).multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(denominator), 1, RoundingMode.HALF_UP);
        return rate.toPlainString() + "%";
    }
}
