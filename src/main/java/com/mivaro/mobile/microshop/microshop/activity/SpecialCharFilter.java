/*
 * InputFilter for MicroEditActivity that rejects typed or pasted text containing any character
 * from a fixed set of ASCII and full-width punctuation, and shows a short toast when it does.
 */
package com.mivaro.mobile.microshop.microshop.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 禁止特殊字符输入 **/
public class SpecialCharFilter implements InputFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MicroEditActivity activity;

    SpecialCharFilter(MicroEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 9804, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        // ASCII and full-width punctuation. find() looks for any such character in the inserted
        // text, so any insertion containing "@" is dropped with a toast.
        String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(speChat);
        // Only source[start, end), the text being inserted, is matched; characters already in dest
        // are not re-examined.
        Matcher matcher = pattern.matcher(source.subSequence(start, end).toString());
        if (matcher.find()) {
            Toast.makeText(activity, "不支持特殊字符哦", Toast.LENGTH_SHORT).show();
            // An empty replacement drops the whole insertion, including its allowed characters.
            return "";
        }
        // null tells the framework to keep the inserted text unchanged.
        return null;
    }
}
