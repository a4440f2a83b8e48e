/*
 * Routes the outcome of a login started for the page. Success goes to BaseApi.handlerLoginSuccess
 * with the stored callBack name. A cancel tells the page through its loginCancel() script and may
 * be followed by a back-key press on the web view.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.user.LoginListener;

public class BaseApiLoginListener implements LoginListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApi baseApi;
    final String callBack;

    BaseApiLoginListener(BaseApi api, String callBack2) {
        this.baseApi = api;
        this.callBack = callBack2;
    }

    @Override
    public void onLoginResult(int result) {
        if (!PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 11502, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Only result codes 1 and 3 are acted on; any other value is ignored.
            if (result == 1) {
                this.baseApi.handlerLoginSuccess(this.callBack);
            } else if (result == 3) {
                this.baseApi.webView.loadUrl("javascript:loginCancel()");
                // The back press is forwarded only when isBackFinish is set and a plugin interface
                // exists.
                if (this.baseApi.isBackFinish && this.baseApi.mPluginInterface != null) {
                    this.baseApi.mPluginInterface.onWebviewBackKeyPressed();
                }
            }
        }
    }
}
