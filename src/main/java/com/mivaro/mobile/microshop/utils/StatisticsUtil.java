package com.mivaro.mobile.microshop.utils;

import java.util.Locale;

/**
 * Click codes of list positions: the page prefix followed by the 1-based position on two digits,
 * e.g. ("1000030", 1) gives "100003001".
 */
public class StatisticsUtil {

    public static String formatClickCode(String prefix, int position) {
        return prefix + String.format(Locale.US, "%02d", position);
    }
}
