/*
 * Formats BigDecimal arithmetic as strings, rounding half-up.
 */
package com.quamedex.yjhtub.kbdwry.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * Keeps two decimal places: 1/3 gives "0.33" and 2/3 gives "0.67". A b of 0 throws
     * ArithmeticException.
     */
    public static String divideToString(int a, int b) {
        return new BigDecimal(a).divide(new BigDecimal(b), 2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String scaleToString(BigDecimal bigDecimal, int scale, int mode) {
        return bigDecimal.setScale(scale, mode).toString();
    }

    /**
     * A null or empty input counts as 0. For example, "1.25" times "3" at scale 1 is 3.75, which
     * rounds to "3.8". Non-numeric text throws NumberFormatException.
     */
    public static String multiplyToString(String a, String b, int scale) {
        if(TextUtils.isEmpty(a)){
            a = "0";
        }
        if(TextUtils.isEmpty(b)){
            b = "0";
        }
        return scaleToString(new BigDecimal(a).multiply(new BigDecimal(b)), scale, BigDecimal.ROUND_HALF_UP);
    }
}
