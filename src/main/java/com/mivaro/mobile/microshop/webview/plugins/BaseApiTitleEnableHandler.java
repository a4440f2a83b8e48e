/*
 * Handler that applies a title-visibility flag fixed at construction, on the looper passed in. Any
 * message it handles, whatever its what or content, calls mPluginInterface.enableTitleShow with
 * that flag.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseApiTitleEnableHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApi baseApi;
    final boolean enableTitleShow;

    BaseApiTitleEnableHandler(BaseApi api, Looper mainLooper, boolean enableTitleShow2) {
        super(mainLooper);
        this.baseApi = api;
        this.enableTitleShow = enableTitleShow2;
    }

    @Override
    public void handleMessage(Message message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11500, new Class[]{Message.class}, Void.TYPE).isSupported) {
            // mPluginInterface must be non-null by the time a message arrives, or this throws.
            this.baseApi.mPluginInterface.enableTitleShow(this.enableTitleShow);
        }
    }
}
