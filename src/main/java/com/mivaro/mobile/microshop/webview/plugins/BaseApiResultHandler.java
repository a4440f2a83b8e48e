/*
 * Handler, bound to the looper passed in, that finishes BaseApi work posted to it. Every message
 * first hides the loading view of a SuningActivity host. A what of 1101 then shows msg.obj as a
 * toast, and 1102 returns msg.obj to the page as an OK PluginResult.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.ucwv.plugin.PluginResult;

public class BaseApiResultHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApi baseApi;

    BaseApiResultHandler(BaseApi api, Looper looper) {
        super(looper);
        this.baseApi = api;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11501, new Class[]{Message.class}, Void.TYPE).isSupported) {
            if (this.baseApi.activity instanceof SuningActivity) {
                ((SuningActivity) this.baseApi.activity).hideLoadingView();
            }
            switch (msg.what) {
                case 1101:
                    // A null obj for 1101 skips the toast. For both codes, a non-null obj must be
                    // a String or the cast throws.
                    if (msg.obj != null) {
                        SuningToast.showMessage(this.baseApi.activity, (String) msg.obj);
                        return;
                    }
                    return;
                case 1102:
                    // pathFromCamera is cleared to an empty string before the result goes to
                    // mCallbackContext.
                    this.baseApi.pathFromCamera = "";
                    this.baseApi.mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, (String) msg.obj));
                    return;
                default:
                    return;
            }
        }
    }
}
