/*
 * Passes the outcome of a user-info query straight to a UserInfoListener. On success it passes the
 * UserInfo, which may itself be null, and on failure it passes null. A caller therefore sees a
 * success without data and a failure in the same way.
 */
package com.mivaro.mobile.microshop.mine.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class UserInfoQueryAdapter implements UserService.QueryUserInfoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustNumHelper presenter;
    final CustNumHelper.UserInfoListener listener;

    UserInfoQueryAdapter(CustNumHelper presenter, CustNumHelper.UserInfoListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onQuerySuccess(UserInfo userInfo) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 10023, new Class[]{UserInfo.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // Both callbacks do nothing when no listener was given.
        if (this.listener != null) {
            this.listener.onUserInfo(userInfo);
        }

    }

    @Override
    public void onQueryFail(int code, String message) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 10024, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (this.listener != null) {
            // The error code and message are dropped here, and only the null reaches the listener.
            this.listener.onUserInfo((UserInfo) null);
        }

    }
}
