/*
 * Callback for the push SDK's app-info gather step that only logs the outcome under the
 * SuningApplication tag. Success is logged at info level, and failure at error level with the
 * string the SDK passes. Neither path touches the stored application or any other state.
 */
package com.mivaro.mobile.microshop;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvedor.lib.callback.PushCallback;

public class PushGatherListener implements PushCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SuningApplication application;

    PushGatherListener(SuningApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7078,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Log.i("SuningApplication", "initPushSDK appInfoYXGather success");
    }

    @Override
    public void onFailure(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7079,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Log.e("SuningApplication", "initPushSDK appInfoYXGather failure:" + s);
    }
}
