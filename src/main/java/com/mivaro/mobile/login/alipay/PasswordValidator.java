/*
 * Checks a candidate password and returns either a Chinese error message for display or an empty
 * string when it passes. checkPassword runs the rules in a fixed order and returns the first
 * failure, using the static helpers below. Each helper, like checkPassword, first asks PatchProxy
 * and returns that result instead when isSupported is set. The helpers keep no state, but several
 * assume a non-null, non-empty input that only checkPassword's first check guarantees.
 */
package com.mivaro.mobile.login.alipay;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

/**
 * Class: PasswordValidator
 * Description: 密码规则校验
 *
 */
public class PasswordValidator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 密码规则校验
     */
    public static String checkPassword(String passWord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{passWord}, null, changeQuickRedirect, true, 6954,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Runs first so every later helper gets a non-null string of at least six chars; isEmpty
        // must come before isTooShort because isTooShort would throw on null.
        if (isEmpty(passWord) || isTooShort(passWord)) { // 密码不能为空或小于6位
            return "请输入6-20位密码！";
        } else if (isRepeatedChar(passWord)) { // 全部由同一字符组成
            return "不能为同一字符！";
        } else if (isAscendingSequence(passWord) || isDescendingSequence(passWord)) { // 全部按连续递增序列或递减序列组成
            return "不能输入连续字符！";
        } else if (isAllDigits(passWord) || isAllLetters(passWord) || isAllSymbols(passWord)) { // 密码是纯数字或者纯字母或者纯符号
            return "不能为纯粹的数字,字母或者符号！";
        } else if (isAllDigits(passWord)) { // 密码不能是纯数字
            return "不能为纯数字！";
        } else if (isAllLetters(passWord)) { // 密码不能是纯字母
            return "不能为纯字母！";
        } else if (isAllSymbols(passWord)) { // 密码不能是纯符号
            return "不能为纯符号！";
        } else if (containsSpaceAndChinese(passWord)) { // 密码中包含空格和汉字
            return "密码只能由英文、数字及符号组成！";
        } else if (!isValidCharset(passWord)) { // 必须由字母、数字和符号组成
            return "密码只能由英文、数字及符号组成！";
        } else { // 通过校验
            // The empty string is the success value; every failure returns non-empty text.
            return "";
        }
    }

    /**
     * 密码是否为空
     *
     */
    public static boolean isEmpty(String passWord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{passWord}, null, changeQuickRedirect, true, 6955,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return passWord == null || passWord.length() == 0;
    }

    /**
     * 长度是否小于6
     *
     */
    public static boolean isTooShort(String passWord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{passWord}, null, changeQuickRedirect, true, 6956,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Throws on null; checkPassword calls it only after isEmpty has ruled null out.
        return passWord.length() < 6;
    }

    /**
     * 字符串中所有字符是否为数字
     *
     */
    public static boolean isAllDigits(String passWord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{passWord}, null, changeQuickRedirect, true, 6958,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // matches() needs the whole string to fit, and Java's \d covers only 0-9 by default, so
        // "12a" is false; TextUtils.isEmpty guards null and empty input.
        Pattern pattern = Pattern.compile("\\d+");
        return !TextUtils.isEmpty(passWord) && pattern.matcher(passWord).matches();
    }

    /**
     * 字符串中所有字符是否为英文字母
     *
     */
    public static boolean isAllLetters(String passWord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{passWord}, null, changeQuickRedirect, true, 6960,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Pattern pattern = Pattern.compile("[a-zA-Z]+");
        return !TextUtils.isEmpty(passWord) && pattern.matcher(passWord).matches();
    }

    /**
     * 字符串中所有字符是否为符号
     *
     */
    public static boolean isAllSymbols(String passWord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{passWord}, null, changeQuickRedirect, true, 6962,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A symbol here is any char except ASCII letters, digits, whitespace, <, >, ;, ' and
        // backslash, so a mix of CJK characters and punctuation also counts as all symbols.
        Pattern pattern = Pattern.compile("[^0-9a-zA-Z\\s<>;'\\\\]+");
        return !TextUtils.isEmpty(passWord) && pattern.matcher(passWord).matches();
    }

    /**
     * 字符串是否同时包含空格和中文字符
     *
     */
    public static boolean containsSpaceAndChinese(String passWord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{passWord}, null, changeQuickRedirect, true, 6964,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Pattern spacePattern = Pattern.compile("\\s");
        // This range is the basic CJK Unified Ideographs block; find() only needs one occurrence
        // anywhere in the string.
        Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        return !TextUtils.isEmpty(passWord) && spacePattern.matcher(passWord).find() && chinesePattern.matcher(passWord).find();
    }

    /**
     * 字符串是否由字母、数字和允许的特殊符号组成
     *
     */
    public static boolean isValidCharset(String passWord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{passWord}, null, changeQuickRedirect, true, 6965,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Allowed chars are ASCII letters, digits and ~!@#$%^&*()_+-={}[]?,. plus backslash and
        // slash; any other char, such as a space, quote or colon, makes the whole match fail.
        Pattern pattern = Pattern.compile("[0-9a-zA-Z~!@#$%^&*()_+\\-={}\\[\\]?,.\\\\/]+");
        return !TextUtils.isEmpty(passWord) && pattern.matcher(passWord).matches();
    }

    /**
     * 所有字符是否相同
     *
     */
    public static boolean isRepeatedChar(String passWord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{passWord}, null, changeQuickRedirect, true, 6966,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null or single-char input is not treated as repeated.
        if (passWord == null || passWord.length() < 2) {
            return false;
        }

        char firstChar = passWord.charAt(0);
        for (int i = 1; i < passWord.length(); i++) {
            if (passWord.charAt(i) != firstChar) {
                return false;
            }
        }
        return true;
    }


    /**
     * 字符按连续递增序列组成
     *
     */
    public static boolean isAscendingSequence(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 6970,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (str == null)
            return false;
        int length = str.length();
        int continuousCount = 1;
        // Needs a non-empty string, which checkPassword ensures by checking length first.
        char previousChar = str.charAt(0);

        for (int i = 1; i < length; i++) {
            char currentChar = str.charAt(i);
            // Compares char codes, so in "abcdef" each step rises by one: the count goes 2, 3, 4,
            // 5, 6 and returns at 6 == length. Because the count must reach the full length, any
            // reset means false; "xabcdef" tops out at 6 of 7.
            if (currentChar == previousChar + 1) {
                continuousCount++;
                if (continuousCount >= length) {
                    return true;
                }
            } else {
                continuousCount = 1;
            }
            previousChar = currentChar;
        }
        return false;
    }

    /**
     * 递减序列
     *
     */
    public static boolean isDescendingSequence(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 6971,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (str == null)
            return false;
        int length = str.length();
        int continuousCount = 1;
        char previousChar = str.charAt(0);

        for (int i = 1; i < length; i++) {
            char currentChar = str.charAt(i);
            // Mirror of the ascending scan with a step of minus one: "987654" reaches count 6 and
            // returns true.
            if (currentChar == previousChar - 1) {
                continuousCount++;
                if (continuousCount >= length) {
                    return true;
                }
            } else {
                continuousCount = 1;
            }
            previousChar = currentChar;
        }
        return false;
    }

}
