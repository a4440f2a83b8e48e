/*
 * Handles search calls from web pages. execute answers "getSearchFunData" with the text stored
 * under the "search_fun_data" preference, or an empty string by default. It returns true for any
 * action it receives, and false only if a step throws. onOverrideUrlLoading catches URLs whose
 * text before the first colon is callSearchviewcontroller and hands the next part to a page router
 * built on the activity cached in pluginInitialize.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.base.pageroute.DefaultPageRouter;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;

import org.json.JSONArray;
import org.json.JSONException;

public class Search extends Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String TAG = "SnappApp";
    Activity activity;

    @Override
    public void pluginInitialize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onOverrideUrlLoading builds its router from this activity, so it needs this step to have
        // run first.
        this.activity = this.mWebviewInterface.getActivity();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, args, callbackContext}, this, changeQuickRedirect, false, 11548, new Class[]{String.class, JSONArray.class, CallbackContext.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if ("goToSearchResultWithKeyword".equals(action) && args != null) {
                startSearch(args.optString(0));
            } else if ("getSearchFunData".equals(action)) {
                // The preference is read twice with the same key and empty default: once for the
                // log line and once for the answer.
                SuningLog.e("searchfundata:==", SuningSP.getInstance().getPreferencesVal("search_fun_data", ""));
                callbackContext.success(SuningSP.getInstance().getPreferencesVal("search_fun_data", ""));
            } else if ("hideLoadingView".equals(action)) {
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void startSearch(String searchString) {
    }

    @Override
    public boolean onOverrideUrlLoading(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11549, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A limit of -1 keeps trailing empty parts, so "callSearchviewcontroller:" gives
        // ["callSearchviewcontroller", ""] and routes an empty string. Example:
        // "callSearchviewcontroller:shoes" routes "shoes", and only the text up to a second colon
        // is passed on.
        String[] spData = url.split(":", -1);
        // The prefix match ignores case. Returning true marks the URL as handled here, and any
        // other URL returns false.
        if (spData[0].equalsIgnoreCase("callSearchviewcontroller")) {
            new DefaultPageRouter(this.activity).route(6, 1023, spData[1]);
            return true;
        }
        return false;
    }
}
