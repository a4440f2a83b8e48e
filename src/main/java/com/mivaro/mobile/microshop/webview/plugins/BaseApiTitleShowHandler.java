/*
 * Handler that shows a title built from the JSONObject given at construction, on the looper passed
 * in. Any message, whatever its what or content, passes that same object to
 * mPluginInterface.showTitleFromJsonStr.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class BaseApiTitleShowHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApi baseApi;
    final JSONObject paramJson;

    BaseApiTitleShowHandler(BaseApi api, Looper mainLooper, JSONObject paramJson2) {
        super(mainLooper);
        this.baseApi = api;
        this.paramJson = paramJson2;
    }

    @Override
    public void handleMessage(Message message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11499, new Class[]{Message.class}, Void.TYPE).isSupported) {
            // The stored object is read when the message is handled, so changes made to it before
            // delivery are what get shown.
            this.baseApi.mPluginInterface.showTitleFromJsonStr(this.paramJson);
        }
    }
}
