/*
 * Closes the WebViewActivity on click. It first records a click event, opens the home screen
 * through IntentRouter when the activity's isToHome flag is set, and then finishes the activity.
 */
package com.mivaro.mobile.microshop.webview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;

public class CloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirector;
    final WebViewActivity activity;

    CloseClickListener(WebViewActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v},this, redirector,false, 11358, new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        // The event is recorded before any navigation, so it is logged whether or not isToHome is
        // set.
        activity.setClickEvent("1100101");
        if (activity.isToHome) {
            // 返回首页
            new IntentRouter(activity).openHome();
        }
        activity.finishSelf();

    }
}
