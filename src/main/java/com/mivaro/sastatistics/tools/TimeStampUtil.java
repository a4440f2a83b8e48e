/*
 * Formats the current time as a 17-character yyyyMMddHHmmssSSS string in the default time zone. It
 * builds a new SimpleDateFormat on each call, so no formatter is shared between threads.
 */
package com.mivaro.sastatistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimeStampUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatNow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19598, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Long.valueOf(Calendar.getInstance().getTimeInMillis())).toString();
    }
}
