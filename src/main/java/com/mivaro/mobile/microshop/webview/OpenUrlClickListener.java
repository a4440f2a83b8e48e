/*
 * Click handler that opens a fixed URL in an external app with ACTION_VIEW and then hides a
 * container view. Any failure while parsing the URL or starting the activity is logged, and the
 * container is hidden either way.
 */
package com.mivaro.mobile.microshop.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class OpenUrlClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirector;
    final WebViewActivity activity;
    final String url;
    final ViewGroup container;

    OpenUrlClickListener(WebViewActivity a, String u, ViewGroup c) {
        activity = a;
        url = u;
        container = c;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v},this, redirector,false, 11355, new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        // The broad catch covers any exception here, including ActivityNotFoundException when no
        // app can view the URI.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception ex) {
            SuningLog.e(this, ex);
        }
        container.setVisibility(View.GONE);
    }
}
