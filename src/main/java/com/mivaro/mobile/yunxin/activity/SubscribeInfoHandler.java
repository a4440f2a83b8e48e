/*
 * Reacts to the cancel-subscription result on its Looper thread. On success it hides the loading
 * view, sends the destroy action as a local broadcast and finishes the activity. On failure it
 * hides the loading view and shows a toast when the toast host is non-null. Any other code is
 * ignored.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubscribeInfoHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscribeInfoActivity activity;

    SubscribeInfoHandler(SubscribeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13548, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (msg.what) {
            case 524387:
                activity.hideInnerLoadView();
                String action = "intent.action.yunxin.activity.destory";
                Intent intent = new Intent(action);
                // The broadcast uses activity.activity as its context and is sent before finish is
                // called.
                LocalBroadcastManager.getInstance(activity.activity).sendBroadcast(intent);
                activity.finish();
                break;
            case 524388:
                activity.hideInnerLoadView();
                // Only the toast depends on activity5; the loading view is hidden even when it is
                // null.
                if (activity.activity5 != null) {
                    activity.activity5.showToast("\u53d6\u6d88\u8ba2\u9605\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                }
                break;
            default:
                break;
        }
    }
}
