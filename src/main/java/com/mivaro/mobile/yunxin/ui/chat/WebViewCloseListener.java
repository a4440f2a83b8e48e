package com.mivaro.mobile.yunxin.ui.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Close button handler. It only starts the slide-out animation; the dialog is cancelled when that
 * animation ends.
 */
public class WebViewCloseListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final WebViewDialog host;

    WebViewCloseListener(WebViewDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens if the activity is gone or finishing, or the dialog was never shown.
        if (!PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 17096, new Class[]{View.class}, Void.TYPE).isSupported && this.host.activity != null && !this.host.activity.isFinishing() && this.host.dialog != null && this.host.rootView != null && this.host.hideAnimation != null) {
            this.host.rootView.startAnimation(this.host.hideAnimation);
        }
    }
}
