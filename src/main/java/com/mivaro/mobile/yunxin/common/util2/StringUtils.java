/*
 * Static string helpers: equality and blank checks that accept null, lenient number parsing with
 * fixed fallback values, whole-string pattern checks, display-width and GBK byte counts, and price
 * formatting with thousands separators. Each method first asks PatchProxy whether a patch handles
 * the call and returns that result if so. formatPriceText builds on formatWithSeparator, using
 * groups of three, two decimals and a comma.
 */
package com.mivaro.mobile.yunxin.common.util2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Two nulls count as equal; a null and a non-null string do not.
     */
    public static boolean isStringEqual(String str1, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str1, str2}, null, patchRedirect, true, 15713, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (str1 != null) {
            return str1.equals(str2);
        } else {
            if (str2 == null) {
                return true;
            }
            return false;
        }
    }

    /**
     * Whitespace-only text counts as blank because it is trimmed before the comparison, so "  "
     * gives true.
     */
    public static boolean isBlank(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 15714, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return str == null || "".equals(str) || "".equals(str.trim());
    }

    /**
     * Returns the length of the GBK encoding, so "ab" gives 2 and each common CJK character adds
     * 2. Null input, or a failure while encoding, gives 0.
     */
    public static int getGbkByteLength(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, null, patchRedirect, true, 15715, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (s == null) {
            return 0;
        }
        try {
            return s.getBytes("GBK").length;
        } catch (Exception e) {
            SuningLog.e("StringUtils", "获取字符串字节出错：" + e);
            return 0;
        }
    }

    /**
     * The value is parsed as a double and cast to int, which truncates toward zero: "12.9" gives
     * "12" and "-3.7" gives "-3". Null, empty, the text "null" or unparsable input give "0".
     */
    public static String formatIntegerPrice(String price) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{price}, null, patchRedirect, true, 15716, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (price == null || price.length() < 1 || price.equals("null")) {
            SuningLog.d("StringUtils", "Format Price String Error!");
            return "0";
        } else {
            try {
                return Integer.toString((int) Double.parseDouble(price));
            } catch (Exception e) {
                return "0";
            }
        }
    }

    /**
     * Any parse failure, including null input, gives -1.
     */
    public static int parseIntSafe(String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, null, patchRedirect, true, 15717, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            return Integer.parseInt(source);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Any failure gives -1.0; Float.parseFloat also accepts surrounding whitespace and exponent
     * forms such as "1e3".
     */
    public static Float parseFloatSafe(String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, null, patchRedirect, true, 15718, new Class[]{String.class}, Float.class);
        if (proxy.isSupported) {
            return (Float) proxy.result;
        }
        try {
            return Float.parseFloat(source);
        } catch (Exception e) {
            return Float.valueOf(-1.0f);
        }
    }

    /**
     * matches() must cover the whole string, so only 11-digit strings that start with 1 pass; 10
     * or 12 digits, or a leading "+", fail.
     */
    public static boolean isPhoneNumber(String phoneNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phoneNum}, null, patchRedirect, true, 15719, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(phoneNum)) {
            return false;
        } else {
            return phoneNum.matches("[1][0-9]\\d{9}");
        }
    }

    /**
     * Unlike parseIntSafe, empty input and failures give 0 rather than -1.
     */
    public static long parseLongSafe(String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, null, patchRedirect, true, 15720, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        } else if (TextUtils.isEmpty(source)) {
            return 0;
        } else {
            try {
                return Long.parseLong(source);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * The \s* alternative already covers tab, CR and LF, so every whitespace character is removed;
     * null or empty input is returned as is.
     */
    public static String removeWhitespace(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 15722, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(str)) {
            return str;
        } else {
            return Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("");
        }
    }

    public static String formatPriceText(String price) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{price}, null, patchRedirect, true, 15725, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (price == null || price.length() < 1 || price.equals("null")) {
            SuningLog.d("StringUtils", "Format Price String Error!");
            return "0";
        } else {
            // A negative number comes back from formatWithSeparator with a separator after the
            // sign, e.g. "-123" becomes "-,123.00"; the check below turns that into "-123.00".
            String resultTemp = formatWithSeparator(price, 3, 2, ',');
            if (resultTemp.startsWith("-,")) {
                resultTemp = resultTemp.replace("-,", "-");
            }
            if (TextUtils.isEmpty(resultTemp)) {
                return "0";
            }
            return resultTemp;
        }
    }

    // Groups the integer part every eachLength digits with c and pads or cuts the decimals to decimalDigtNum
    public static String formatWithSeparator(String str, int eachLength, int decimalDigtNum, char c) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Integer(eachLength), new Integer(decimalDigtNum), new Character(c)}, null, patchRedirect, true, 15726, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Character.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (str == null || str.length() < 1 || eachLength <= 0 || decimalDigtNum < 0 || c <= 0) {
            return "";
        } else {
            StringBuffer resultBuff = new StringBuffer();
            boolean containsDot = true;
            // pointIndex marks where the integer part ends: at the dot, or at the string length
            // when there is no dot.
            int pointIndex = str.indexOf(".");
            if (pointIndex == -1) {
                containsDot = false;
                pointIndex = str.length();
            }
            // Separators are inserted only when the integer part is longer than one group;
            // "1234567.8" with groups of 3 gives "1,234,567.80".
            if (pointIndex - eachLength > 0) {
                // Step back to the end of the first, possibly shorter, group
                int splitLength = pointIndex - eachLength;
                // Stepping down this way leaves splitLength at or below 0; for pointIndex 7 and
                // groups of 3 it goes 4, 1, -2, so the first cut falls at index 1.
                while (splitLength > 0) {
                    splitLength -= eachLength;
                }
                int endIndex = 0;
                // Each pass appends one group plus the separator; the group that ends at
                // pointIndex is appended after the loop, with no separator after it.
                while (true) {
                    splitLength += eachLength;
                    if (splitLength >= pointIndex) {
                        break;
                    }
                    resultBuff.append(str.substring(endIndex, splitLength));
                    resultBuff.append(c);
                    endIndex = splitLength;
                }
                resultBuff.append(str.substring(endIndex, pointIndex));
                if (containsDot) {
                    // thisIndex is the index of the last decimal digit to keep. In this branch
                    // extra digits are cut without rounding, so "1234.567" gives "1,234.56".
                    int thisIndex = pointIndex + decimalDigtNum;
                    int indexSavePoint = str.length() - 1;
                    // With zero decimals requested, the dot and all decimal digits are left out.
                    if (decimalDigtNum != 0) {
                        if (thisIndex <= indexSavePoint) {
                            resultBuff.append(str.substring(pointIndex, thisIndex + 1));
                        } else if (thisIndex > indexSavePoint) {
                            // When there are too few decimals, the existing ones are kept and
                            // zeros fill the rest: for "1234.5", thisIndex 6 passes the last index
                            // 5 by one, so one 0 is added, giving "1,234.50".
                            resultBuff.append(str.substring(pointIndex, indexSavePoint + 1));
                            int subNum = thisIndex - indexSavePoint;
                            int k = 0;
                            while (k < subNum) {
                                resultBuff.append('0');
                                k++;
                            }
                        }
                    }
                } else if (decimalDigtNum > 0) {
                    resultBuff.append('.');
                    int k = 0;
                    while (k < decimalDigtNum) {
                        resultBuff.append('0');
                        k++;
                    }
                }
            } else {
                // The integer part fits in one group here, so no separator is inserted.
                if (containsDot) {
                    int thisIndex = pointIndex + decimalDigtNum;
                    int indexSavePoint = str.length() - 1;
                    if (decimalDigtNum == 0) {
                        // The decimal part is dropped without rounding, so "12.9" gives "12".
                        resultBuff.append(str.substring(0, pointIndex));
                    } else if (thisIndex < indexSavePoint) {
                        // Reads the first dropped digit and rounds away from zero when it is 5 or
                        // more, so "12.345" gives "12.35". This rounding happens only when the
                        // integer part fits in one group.
                        if (Integer.parseInt(str.substring(thisIndex + 1, thisIndex + 2)) > 4) {
                            // Only the text up to the first dropped digit reaches BigDecimal, so
                            // later digits play no part. For example, "12.995" carries over to
                            // "13.00", while "12.3449" sees the digit 4 and keeps "12.34".
                            resultBuff.append(new BigDecimal(str.substring(0, thisIndex + 2)).setScale(decimalDigtNum, RoundingMode.HALF_UP).toString());
                        } else {
                            resultBuff.append(str.substring(0, thisIndex + 1));
                        }
                    } else if (thisIndex >= indexSavePoint) {
                        // When the decimals already fit exactly or fall short, the whole string is
                        // kept and padded, so "12.5" gets one 0 and becomes "12.50".
                        resultBuff.append(str);
                        int subNum = thisIndex - indexSavePoint;
                        int k = 0;
                        while (k < subNum) {
                            resultBuff.append('0');
                            k++;
                        }
                    }
                } else if (decimalDigtNum > 0) {
                    resultBuff.append(str);
                    resultBuff.append('.');
                    int k = 0;
                    while (k < decimalDigtNum) {
                        resultBuff.append('0');
                        k++;
                    }
                } else {
                    resultBuff.append(str);
                }
            }
            return resultBuff.toString();
        }
    }

    public static boolean isAllDigits(String keyword) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyword}, null, patchRedirect, true, 15727, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        try {
            Matcher matcher = Pattern.compile("[0-9]+").matcher(keyword);
            // find() takes the first run of digits, and that run must equal the whole string, so
            // "123" passes and "12a3" fails.
            if (!matcher.find() || !keyword.equals(matcher.group())) {
                return false;
            }
            return true;
        } catch (Exception e) {
            SuningLog.e("isAllNumberic", "exception = " + e);
            return false;
        }
    }

    public static boolean isAlphaNumericChinese(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, patchRedirect, true, 15728, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            Matcher matcher = Pattern.compile("[a-zA-Z0-9一-龥]+").matcher(value);
            // Uses the same whole-string check, allowing ASCII letters, digits and the common CJK
            // ideograph range given in the pattern.
            if (!matcher.find() || !value.equals(matcher.group())) {
                return false;
            }
            return true;
        } catch (Exception e) {
            SuningLog.e("isNumAndEnAndCh", "exception = " + e);
            return false;
        }
    }

    // Counts ASCII characters as 1 and all others as 2
    public static int getDisplayLength(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, patchRedirect, true, 15729, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int length = 0;
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Counts UTF-16 units, so "ab中" gives 4, and a character outside the Basic
            // Multilingual Plane adds 4 because both surrogates count 2.
            for (int i = 0; i < value.length(); i++) {
                if (value.charAt(i) < 128) {
                    length++;
                } else {
                    length += 2;
                }
            }
        } catch (Exception e) {
        }
        return length;
    }

    /**
     * A longer string keeps truncateLength - 1 characters plus "...", so the result is
     * truncateLength + 2 long: "abcdef" with 4 gives "abc...". Shorter strings are returned whole,
     * and empty input or a length of 0 give "".
     */
    public static String truncateWithEllipsis(String content, int truncateLength) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content, new Integer(truncateLength)}, null, patchRedirect, true, 15730, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(content) || truncateLength == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            if (content.length() > truncateLength) {
                sb.append(content.substring(0, truncateLength - 1));
                sb.append("...");
            } else {
                sb.append(content);
            }
            return sb.toString();
        }
    }
}
