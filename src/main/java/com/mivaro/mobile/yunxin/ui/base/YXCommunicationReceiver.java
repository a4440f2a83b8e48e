/*
 * Broadcast receiver that hands each received intent, with its action, to a BroadcastCallback
 * given at construction. Calls with a null context or intent return before the callback, and a
 * null callback drops every broadcast.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YXCommunicationReceiver extends BroadcastReceiver{

    /**
     * Patch redirect read first in onReceive; a supported result skips the body.
     */
    public static ChangeQuickRedirect changeRedirect;

    private BroadcastCallback callback;

    /***
     * 接收到广播后的回调
     */
    public interface BroadcastCallback {
        void onBroadcast(String action, Intent intent);
    }

    public YXCommunicationReceiver(BroadcastCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeRedirect, false, 16989, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }

        if (context == null || intent == null) {
            return;
        }
        if(callback != null) {
            callback.onBroadcast(intent.getAction(), intent);
        }

    }

}
