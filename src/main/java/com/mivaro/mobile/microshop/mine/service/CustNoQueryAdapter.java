/*
 * Bridges a user-info query back to a CustNoListener, so the caller receives only the customer
 * number. A success with user info passes its custNum, a success without user info passes an empty
 * string, and a failure passes null, which lets the listener tell these three outcomes apart.
 */
package com.mivaro.mobile.microshop.mine.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class CustNoQueryAdapter implements UserService.QueryUserInfoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustNumHelper presenter;
    final CustNumHelper.CustNoListener listener;

    CustNoQueryAdapter(CustNumHelper presenter, CustNumHelper.CustNoListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onQuerySuccess(UserInfo userInfo) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 10025, new Class[]{UserInfo.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // Both callbacks do nothing when the listener is null.
        if (this.listener != null) {
            if (userInfo != null) {
                this.listener.onBack(userInfo.custNum);
            } else {
                this.listener.onBack("");
            }
        }

    }

    @Override
    public void onQueryFail(int code, String message) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 10026, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (this.listener != null) {
            // The code and message are not passed on, so the listener learns of the failure only
            // through the null.
            this.listener.onBack((String) null);
        }

    }
}
