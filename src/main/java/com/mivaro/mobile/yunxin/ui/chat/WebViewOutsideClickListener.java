package com.mivaro.mobile.yunxin.ui.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handler for taps on the area outside the web content. It closes the dialog the same way as the
 * close button.
 */
public class WebViewOutsideClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final WebViewDialog host;

    WebViewOutsideClickListener(WebViewDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Only starts hideAnimation. The dialog stays open until that animation ends.
        if (!PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 17097, new Class[]{View.class}, Void.TYPE).isSupported && this.host.activity != null && !this.host.activity.isFinishing() && this.host.dialog != null && this.host.rootView != null && this.host.hideAnimation != null) {
            this.host.rootView.startAnimation(this.host.hideAnimation);
        }
    }
}
