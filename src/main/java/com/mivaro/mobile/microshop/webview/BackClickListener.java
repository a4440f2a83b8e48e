/*
 * Forwards a click to the owning WebViewActivity's onBackKeyPressed, so the activity decides what
 * back means.
 */
package com.mivaro.mobile.microshop.webview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirector;
    final WebViewActivity activity;

    BackClickListener(WebViewActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // A supported Robust redirect takes over the call, and the activity is then never reached.
        if (PatchProxy.proxy(new Object[]{v},this, redirector,false, 11359, new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        activity.onBackKeyPressed();
    }
}
