package com.mivaro.mobile.login.alipay;

import com.mivaro.mobile.login.LoginManager;

import java.util.regex.Pattern;

/**
 * Resolves the login part's strings through the application the host gave LoginManager, for code
 * that has no Context at hand (tasks, helpers), and holds the character rule for passwords.
 */
public class StringResolver {

    /** Printable ASCII only: letters, digits and symbols, no spaces or other characters. */
    private static final Pattern PASSWORD_CHARS = Pattern.compile("^[\\x21-\\x7e]+$");

    public static String getString(int resId) {
        return LoginManager.getApplication().getString(resId);
    }

    public static String resolve(int resId) {
        return getString(resId);
    }

    public static String format(int resId, Object... args) {
        return LoginManager.getApplication().getString(resId, args);
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD_CHARS.matcher(password).matches();
    }

    public static boolean isValid(String password) {
        return isValidPassword(password);
    }

    /** A contact's number as typed on a phone ("138 0000-0000") without its spaces and dashes. */
    public static String formatPhoneNumber(String number) {
        return number == null ? "" : number.replaceAll("[\\s-]", "");
    }

    public static boolean isPhoneNumber(String number) {
        return PhoneNumberValidator.isValid(number);
    }
}
