/*
 * Opens the share menu for the page now shown in WebViewActivity. It records a click event,
 * refreshes the activity's current URL and title from the web view, and lets the activity prepare
 * the menu. It then shows the menu anchored to the title bar's menu button.
 */
package com.mivaro.mobile.microshop.webview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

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
        // Read fresh on each click, so showMenu gets the page now shown and not values saved
        // earlier.
        activity.currentUrl = activity.webView.getUrl();
        activity.currentTitle = activity.webView.getTitle();
        activity.prepareMenu();
        activity.menuPopup.showMenu(activity.titleBar.mBtnMenu, activity.currentTitle, activity.currentUrl,
                activity.shareContent, activity.shareImage, activity.shareExtra);
    }
}
