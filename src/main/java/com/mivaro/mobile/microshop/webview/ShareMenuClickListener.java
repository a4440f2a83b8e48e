package com.mivaro.mobile.microshop.webview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Opens the share menu anchored to the title bar menu button.
 */
public class ShareMenuClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirector;
    final WebViewActivity activity;

    ShareMenuClickListener(WebViewActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v},this, redirector,false, 11360, new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        activity.setClickEvent("1100102");
        // The page answers doShareURL with its own share info.
        activity.callShareUrl();
    }
}
