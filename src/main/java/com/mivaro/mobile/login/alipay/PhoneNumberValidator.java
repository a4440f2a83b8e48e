package com.mivaro.mobile.login.alipay;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Mainland mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9.
 */
public class PhoneNumberValidator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValid(String number) {
        return !TextUtils.isEmpty(number) && MOBILE.matcher(number).matches();
    }

    /**
     * The account type the passport server expects beside an account: "mobile" for a mobile
     * number, "email" for an address with an @, "name" for anything else.
     */
    public static String resolveAccountType(String account) {
        if (isValid(account)) {
            return "mobile";
        }
        if (account != null && account.contains("@")) {
            return "email";
        }
        return "name";
    }
}
