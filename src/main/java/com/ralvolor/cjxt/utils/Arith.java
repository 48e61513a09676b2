/*
 * Adds, subtracts and rounds doubles through BigDecimal values built from Double.toString. As a
 * result, add(0.1, 0.2) gives 0.3 rather than 0.30000000000000004.
 */
package com.ralvolor.cjxt.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 描述: 金额的精确加减与四舍五入 (BigDecimal, 避免 double 的误差)
 */
public class Arith {

    public static double add(double v1, double v2) {
        return decimal(v1).add(decimal(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return decimal(v1).subtract(decimal(v2)).doubleValue();
    }

    /**
     * 保留 scale 位小数, 四舍五入
     */
    public static double round(double v, int scale) {
        // Example: round(2.675, 2) gives 2.68, because the decimal text "2.675" is rounded rather
        // than the binary value just below it.
        return decimal(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    private static BigDecimal decimal(double v) {
        return new BigDecimal(Double.toString(v));
    }
}
