/*
 * Handler that turns save-picture status codes into toasts on the looper it is given: 700 shows
 * the start text, 701 the success text and 702 the failure text, each from a string resource.
 * BaseApiSavePicThread sends 701 and 702 from its own thread, so these toasts run on the handler's
 * looper rather than on that thread.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;

public class BaseApiSavePicHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApi baseApi;

    BaseApiSavePicHandler(BaseApi api, Looper looper) {
        super(looper);
        this.baseApi = api;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11504, new Class[]{Message.class}, Void.TYPE).isSupported) {
            // Other what values are ignored. activity must be non-null, because its application
            // context is used for every toast.
            switch (msg.what) {
                case 700:
                    SuningToast.showMessage(this.baseApi.activity.getApplicationContext(), R.string.baseapi_save_pic_start);
                    return;
                case 701:
                    SuningToast.showMessage(this.baseApi.activity.getApplicationContext(), R.string.baseapi_save_pic_success);
                    return;
                case 702:
                    SuningToast.showMessage(this.baseApi.activity.getApplicationContext(), R.string.baseapi_save_pic_failed);
                    return;
                default:
                    return;
            }
        }
    }
}
