/*
 * Pushes the device's current network type into the page of whichever web view activity created
 * it, each time a connectivity-change broadcast arrives. The constructor used sets exactly one of
 * the two activity fields and nulls the other. onReceive picks the non-null one to fetch a
 * ConnectivityManager, stores it back into that activity, and then calls into that activity's
 * WebView.
 */
package com.mivaro.mobile.microshop.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.uc.webview.export.WebView;

/**
 * 网络变化时通知页面当前网络类型 (WebViewNoTitleActivity and WebViewActivity)
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    final WebViewNoTitleActivity activity;
    final WebViewActivity webviewActivity;

    NetworkChangeReceiver(WebViewNoTitleActivity activity) {
        this.activity = activity;
        this.webviewActivity = null;
    }

    NetworkChangeReceiver(WebViewActivity webviewActivity) {
        this.activity = null;
        this.webviewActivity = webviewActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 11424, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Whichever constructor was used decides the host; both later branches rely on the
            // same non-null field.
            Context host = activity != null ? activity : webviewActivity;
            ConnectivityManager connectivityManager = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (activity != null) {
                activity.connectivityManager = connectivityManager;
            } else {
                webviewActivity.connectivityManager = connectivityManager;
            }
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Codes sent to the page: "0" means no usable network, "1" means Wi-Fi, and "2" means
            // any other available transport, such as mobile data.
            String netWorkType = "0";//无网络
            if (info != null && info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netWorkType = "1";//wifi
                } else {
                    netWorkType = "2";//数据流量
                }
            }
            WebView webView = activity != null ? activity.webView : webviewActivity.webView;
            if (webView != null) {
                // The page must define window.networkChangeShopNotice.notice; on Wi-Fi this runs
                // notice('1').
                String javascriptStr = "javascript:window.networkChangeShopNotice.notice('" + netWorkType + "')";
                webView.loadUrl(javascriptStr);
            }
        }
    }
}
