package com.mivaro.mobile.yunxin.common.utils.base;

/**
 * Number parsing that does not throw.
 */
public class NumberUtils {

    /** The decimal number, 0 for null or text that is not one. */
    public static long parseLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The decimal int, 0 for null or text that is not one. */
    public static int toInt(String value) {
        long n = parseLong(value);
        return n == (int) n ? (int) n : 0;
    }
}
