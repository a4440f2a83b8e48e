/*
 * Click listener that launches a prepared contact intent for the page through
 * mWebviewInterface.startActivityForResult. It first records in SuningSP preferences, under
 * "openTeleBook", that the launch is in progress.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

public class BaseApiTeleBookClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApi baseApi;
    /**
     * Preference store that receives the "openTeleBook" flag on each click.
     */
    final SuningSP config;
    /**
     * Intent prepared by the caller and launched unchanged on every click.
     */
    final Intent intentContact;

    BaseApiTeleBookClickListener(BaseApi api, SuningSP config2, Intent startActivityForResultIntent) {
        this.baseApi = api;
        this.config = config2;
        this.intentContact = startActivityForResultIntent;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11510, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Stored before the launch; when starting the contact intent throws, it is cleared
            // again and the page gets "unselect". 10004 identifies the returned result.
            this.config.putPreferencesVal("openTeleBook", true);
            try {
                this.baseApi.mWebviewInterface.startActivityForResult(this.baseApi, this.intentContact, 10004);
            } catch (Exception contactE) {
                this.config.putPreferencesVal("openTeleBook", false);
                this.baseApi.operationContact("unselect", "", null);
            }
        }
    }
}
