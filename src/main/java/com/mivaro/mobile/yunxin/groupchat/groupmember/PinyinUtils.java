/*
 * Turns a string into a lowercase index string by replacing each common Chinese ideograph with the
 * first letter of its pinyin reading. The pinyin4j output format is set to lowercase without
 * tones, with ü written as v. Every other character is kept, and uppercase ASCII letters are
 * lowered.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PinyinUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toPinyin(String chinese) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{chinese}, null, changeQuickRedirect, true, 16388, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        char[] charChinese = chinese.toCharArray();
        if (charChinese == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String pinyin = "";

        try {
            for (char item : charChinese) {
                // Only characters from U+4E00 to U+9FA5 go to pinyin4j. For a character with
                // several readings only the first reading is used, and a character with no reading
                // is kept as it is.
                if (Character.toString(item).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(item, format);
                    if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                        pinyin += pinyins[0].toCharArray()[0];
                    } else {
                        pinyin += Character.toString(item);
                    }
                } else if (item >= 'A' && item <= 'Z') {
                    pinyin += Character.toString(item);
                    // The whole accumulated string is lowercased, not just the new letter: "Ab"
                    // becomes "a" after its first character and "ab" after its second.
                    pinyin = pinyin.toLowerCase();
                } else {
                    pinyin += Character.toString(item);
                }
            }

        } catch (Exception e) {
            // On any exception the loop stops, and the characters converted so far are returned.
            SuningLog.i("PinyinUtils", "_fun#getPinyin:e1 = " + e.toString());
        }

        return pinyin;
    }


}
