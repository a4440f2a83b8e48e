/*
 * Forwards the login broadcast to the owning SuningBaseActivity by calling its requestLogin when
 * the action matches; intents with any other action are ignored.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 登录广播
 */
public class SuningBaseActivity$1 extends BroadcastReceiver {
    public static ChangeQuickRedirect quickRedirect;
    final SuningBaseActivity activity;

    SuningBaseActivity$1(SuningBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, quickRedirect, false, 16668, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null intent or an empty action stops here, so the comparison below never sees a
        // missing action.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if ("intent.action.suning.yunxin.login".equals(intent.getAction())) {
            this.activity.requestLogin();
        }
    }
}
