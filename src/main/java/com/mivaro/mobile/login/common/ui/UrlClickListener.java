/*
 * Opens a fixed web address, given when the listener is built, through the activity's openWebPage
 * on each click.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UrlClickListener implements View.OnClickListener {
    // Hot-fix redirect, set when a patch replaces this class
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    final String url;
    UrlClickListener(LoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // A supporting hot-fix patch replaces the whole click handling, including the page open.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6323, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        activity.openWebPage(url);
    }
}
