package com.mivaro.mobile.login.alipay;

import android.text.TextUtils;

/**
 * Checks a resident identity card number of 18 characters (GB 11643): 17 digits, a valid birth
 * date at positions 7-14, and the ISO 7064 MOD 11-2 check character (0-9 or X) at the end.
 */
public class IdentityCardChecks {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean validate(String number) {
        if (TextUtils.isEmpty(number) || number.length() != 18) {
            return false;
        }
        String id = number.toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        if (CHECK_CHARS[sum % 11] != id.charAt(17)) {
            return false;
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        int max = (month == 2 && leap) ? 29 : days[month - 1];
        return day <= max;
    }
}
