/*
 * Logs a statistics event when the watched code field on the second bind-phone screen gains focus,
 * unless the debouncer flags a fast repeat.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class CodeFocusListener implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect quickRedirect;
    final UnionLogonBindPhoneActivity2 activity;

    CodeFocusListener(UnionLogonBindPhoneActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, hasFocus ? (byte) 1 : (byte) 0}, this, quickRedirect, false, 6891, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // hasFocus is tested first, so isFastClick is consulted only when the field gains focus,
        // never when it loses it.
        if (hasFocus && !ClickDebouncer.isFastClick()) {
            // Unlike the first screen's listeners, this one has only two cases: sourceType 0 picks
            // one event, and every other value, including 1 and 3, picks the other.
            if (activity.sourceType == 0) {
                StatisticsTools.setClickEvent("1160503");
            } else {
                StatisticsTools.setClickEvent("1170903");
            }
        }
    }
}
