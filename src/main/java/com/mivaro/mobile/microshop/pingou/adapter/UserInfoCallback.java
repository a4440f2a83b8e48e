/*
 * Waits for a user-info query to succeed, then asks the owner of the given
 * ProductSelectClickListener to add its item at its position, using the view captured at
 * construction. A failed query does nothing.
 */
package com.mivaro.mobile.microshop.pingou.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class UserInfoCallback implements UserService.QueryUserInfoCallback {
    final ProductSelectClickListener parent;
    final View view;

    UserInfoCallback(ProductSelectClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onQuerySuccess(UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, patchRedirect, false, 10228, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The position and item are read from the listener when the query succeeds, not when this
        // callback was built.
        parent.owner.addToCart(parent.position, parent.item, view);
    }

    @Override
    public void onQueryFail(int i, String s) {
    }
}
