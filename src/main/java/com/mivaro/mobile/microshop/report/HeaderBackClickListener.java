/*
 * Header back-button listener that keeps the CurrentTimeOrderActivity it was built with and
 * forwards each click to that activity's onBackPressed, unless a PatchProxy patch takes the call.
 */
package com.mivaro.mobile.microshop.report;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeaderBackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final CurrentTimeOrderActivity activity;

    HeaderBackClickListener(CurrentTimeOrderActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10803, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.onBackPressed();
    }
}
