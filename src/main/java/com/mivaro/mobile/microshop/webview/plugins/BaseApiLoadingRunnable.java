/*
 * Runnable that switches the host activity's loading view on or off according to the flag given at
 * construction. Nothing happens when the patch guard intercepts the call, when activity is null,
 * or when the activity is not a SuningActivity.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;

public class BaseApiLoadingRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApi baseApi;
    final Boolean enableLoading;

    BaseApiLoadingRunnable(BaseApi api, Boolean enableLoading2) {
        this.baseApi = api;
        this.enableLoading = enableLoading2;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11508, new Class[0], Void.TYPE).isSupported && this.baseApi.activity != null) {
            // enableLoading is unboxed here, so a null Boolean throws a NullPointerException.
            if (!this.enableLoading.booleanValue()) {
                if (this.baseApi.activity instanceof SuningActivity) {
                    ((SuningActivity) this.baseApi.activity).showLoadingView();
                }
            } else if (this.baseApi.activity instanceof SuningActivity) {
                ((SuningActivity) this.baseApi.activity).hideLoadingView();
            }
        }
    }
}
