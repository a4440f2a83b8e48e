/*
 * Lets other components open a web page by broadcast. An Intent with action
 * "com.mivaro.mobile.ebuy.WebView" and a "background" URL extra starts WebViewActivity with that
 * URL. Broadcasts with a null context, a null or different action, or no URL are ignored.
 */
package com.mivaro.mobile.microshop.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 提供外部广播接口
 *
 */
public class WebViewReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 11432, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (action.equals("com.mivaro.mobile.ebuy.WebView")) {
            String background = intent.getStringExtra("background");
            if (background != null) {
                Intent activityIntent = new Intent();
                activityIntent.setClass(context, WebViewActivity.class);
                activityIntent.putExtra("background", background);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an activity.
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(activityIntent);
            }

        }
    }
}
