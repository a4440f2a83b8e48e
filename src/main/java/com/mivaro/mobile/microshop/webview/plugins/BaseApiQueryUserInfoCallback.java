/*
 * Adapts a user-info query to a ClientInfoCallback. On success, the customer number is added to
 * the JSONObject under "custNum" before the callback receives it; on failure, the callback
 * receives the same object without that key. The JSONObject is changed in place, so its creator
 * also sees the added key. With a null callback, both paths do nothing.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApiQueryUserInfoCallback implements UserService.QueryUserInfoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApi baseApi;
    final BaseApi.ClientInfoCallback callback;
    final JSONObject json;

    BaseApiQueryUserInfoCallback(BaseApi api, BaseApi.ClientInfoCallback callback2, JSONObject json2) {
        this.baseApi = api;
        this.callback = callback2;
        this.json = json2;
    }

    @Override
    public void onQuerySuccess(UserInfo userInfo) {
        if (!PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 11506, new Class[]{UserInfo.class}, Void.TYPE).isSupported && this.callback != null) {
            try {
                // A JSONException from put is only printed, so the callback still runs with the
                // object as it was.
                this.json.put("custNum", userInfo.custNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.callback.onBack(this.json);
        }
    }

    @Override
    public void onQueryFail(int code, String errorMsg) {
        if (!PatchProxy.proxy(new Object[]{new Integer(code), errorMsg}, this, changeQuickRedirect, false, 11507, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported && this.callback != null) {
            this.callback.onBack(this.json);
        }
    }
}
