/*
 * Click handler that hides a given container by setting it to GONE; the activity reference is
 * stored but the click does not use it.
 */
package com.mivaro.mobile.microshop.webview;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirector;
    final WebViewActivity activity;
    final ViewGroup container;

    HideViewClickListener(WebViewActivity a, ViewGroup c) {
        activity = a;
        container = c;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v},this, redirector,false, 11356, new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so the container also stops taking layout space.
        container.setVisibility(View.GONE);
    }
}
