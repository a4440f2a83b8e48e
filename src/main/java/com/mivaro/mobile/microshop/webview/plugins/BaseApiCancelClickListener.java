/*
 * Click listener that reports a cancel to the page. Each click, unless a patch intercepts it,
 * calls operationContact on the owning BaseApi with the action "cancel", an empty second argument
 * and null.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseApiCancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApi baseApi;

    BaseApiCancelClickListener(BaseApi api) {
        this.baseApi = api;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11511, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.baseApi.operationContact("cancel", "", null);
        }
    }
}
