/*
 * Finishes the owning SuningBaseActivity when the page-close broadcast arrives;
 * registerDestroyReceiver registers it and onDestroy unregisters it.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 页面关闭广播
 */
public class SuningBaseActivity$2 extends BroadcastReceiver {
    public static ChangeQuickRedirect quickRedirect;
    final SuningBaseActivity activity;

    SuningBaseActivity$2(SuningBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, quickRedirect, false, 16669, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        // The action must match the string in registerDestroyReceiver's filter exactly as spelled
        // there, or the page never finishes.
        if ("intent.action.yunxin.activity.destory".equals(intent.getAction())) {
            this.activity.finish();
        }
    }
}
