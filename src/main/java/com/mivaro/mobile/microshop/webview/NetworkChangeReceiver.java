package com.mivaro.mobile.microshop.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络变化时通知页面当前网络类型
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    final WebViewNoTitleActivity activity;

    NetworkChangeReceiver(WebViewNoTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 11424, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            activity.connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = activity.connectivityManager.getActiveNetworkInfo();
            String netWorkType = "0";//无网络
            if (info != null && info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netWorkType = "1";//wifi
                } else {
                    netWorkType = "2";//数据流量
                }
            }
            if (activity.webView != null) {
                String javascriptStr = "javascript:window.networkChangeShopNotice.notice('" + netWorkType + "')";
                activity.webView.loadUrl(javascriptStr);
            }
        }
    }
}
