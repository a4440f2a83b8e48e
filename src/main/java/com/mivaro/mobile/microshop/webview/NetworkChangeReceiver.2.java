package com.mivaro.mobile.microshop.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络变化结果接收类
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;
    final WebViewActivity activity;

    NetworkChangeReceiver(WebViewActivity webviewActivity) {
        activity = webviewActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 11354, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            activity.connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = activity.connectivityManager.getActiveNetworkInfo();
            String netStatus = "0";
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netStatus = "1";
                } else {
                    netStatus = "2";
                }
            }

            if (null != activity.webView) {
                activity.webView.loadUrl("javascript:window.networkChangeShopNotice.notice('" + netStatus + "')");
            }
        }
    }
}
