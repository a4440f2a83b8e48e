/*
 * Hands client information back to the web page as a JSON string, through the CallbackContext
 * captured when the object is built.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;

import org.json.JSONObject;

public class BaseApiBackCallback implements BaseApi.ClientInfoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApi baseApi;
    final CallbackContext callbackContext;

    BaseApiBackCallback(BaseApi api, CallbackContext callbackContext2) {
        this.baseApi = api;
        this.callbackContext = callbackContext2;
    }

    @Override
    public void onBack(JSONObject jsonObject) {
        // When PatchProxy reports the call as supported, an installed Robust patch has handled it
        // and the body is skipped. Otherwise a null jsonObject throws here before success is
        // called.
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 11503, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.callbackContext.success(jsonObject.toString());
        }
    }
}
