/*
 * Completes JsBridgeModule.getClientInfo when the customer number had to be fetched: it receives
 * the client info map already holding version, device id and city, and invokes the JS callback
 * once the user info query ends.
 */
package com.mivaro.mobile.microshop.weex.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

public class UserInfoQueryCallback implements UserService.QueryUserInfoCallback {
    final JsBridgeModule module;
    final JSCallback callback;
    final Map map;

    UserInfoQueryCallback(JsBridgeModule module, JSCallback callback, Map map) {
        this.module = module;
        this.callback = callback;
        this.map = map;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onQuerySuccess(UserInfo result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11793, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null callback the result is dropped; otherwise custNum from the fetched UserInfo
        // is added to the shared map before it is sent.
        if (callback != null) {
            map.put("custNum", result.custNum);
            callback.invoke(map);
        }
    }

    @Override
    public void onQueryFail(int errorCode, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 11794, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // On failure JS still gets the map, but with no custNum key at all, unlike a logged-out
        // user, who gets an empty one.
        if (callback != null) {
            callback.invoke(map);
        }
    }
}
