/*
 * Runs an authorization request through the Alipay SDK's AuthTask and hands the result map to the
 * activity's main handler as a message with what = 10.
 */
package com.mivaro.mobile.login.common.ui;

import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.Map;

public class AlipayAuthRunnable implements Runnable {
    // Hot-fix redirect, set when a patch replaces this class
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    final String authInfo;
    AlipayAuthRunnable(LoginActivity activity, String authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6321, new Class[0], void.class).isSupported) {
            return;
        }
        AuthTask authTask = new AuthTask(activity);
        // authV2 blocks until the authorization flow finishes, so this runnable has to run off the
        // main thread; the true flag asks the SDK to show its loading indicator.
        Map<String, String> result = authTask.authV2(authInfo, true);
        SuningLog.i(activity.className, "zfb authinfo " + authInfo);
        // With no handler the result is dropped; otherwise the message carries the map to the
        // handler's thread, which must recognize what = 10 to process it.
        if(activity.mainHandler != null) {
            Message msg = new Message();
            msg.what = 10;
            msg.obj = result;
            activity.mainHandler.sendMessage(msg);
        }
    }
}
