/*
 * Flags a click as fast when it lands under 800 ms after the last accepted click, tracked in one
 * static field shared by all callers.
 */
package com.mivaro.mobile.login.alipay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Class: ClickDebouncer
 * Description: 防重复点击工具类
 */
public class ClickDebouncer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static long lastClickTime;

    public static boolean isFastClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7011,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Fast clicks don't update lastClickTime, so a burst is timed from its first click.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
