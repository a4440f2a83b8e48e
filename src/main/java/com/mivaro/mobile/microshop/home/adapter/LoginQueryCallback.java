/*
 * Completes a deferred add for LoginClickListener: when the user-info query succeeds, the
 * listener's good and position are added through its owner with the originally clicked view. A
 * failed query adds nothing.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * 查询用户信息回调
 */

public class LoginQueryCallback implements UserService.QueryUserInfoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginClickListener parent;
    final View view;

    LoginQueryCallback(LoginClickListener parent,View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onQuerySuccess(UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 9377,
                new Class[]{UserInfo.class}, void.class).isSupported) {
            return;
        }
        // userInfo is not read here; the add uses only the values captured by the listener and
        // this callback.
        parent.owner.addGoodToSelection( parent.position, parent.good,  view);
    }

    @Override
    public void onQueryFail(int i, String s) {

    }
}
