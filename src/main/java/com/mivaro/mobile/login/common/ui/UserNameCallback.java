/*
 * Receives the user-info query result for EbuyAuthActivity and shows the user's display name in
 * appNameView.
 */
package com.mivaro.mobile.login.common.ui;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class UserNameCallback implements UserService.QueryUserInfoCallback {
    public static ChangeQuickRedirect patchRedirect;
    final EbuyAuthActivity activity;

    UserNameCallback(EbuyAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuerySuccess(UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, patchRedirect, false, 6219, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String userName = activity.getUserDisplayName(userInfo);
        // An empty or null name keeps whatever appNameView already shows; unlike
        // AuthUserInfoCallback, this replaces the text rather than appending to it.
        if (!TextUtils.isEmpty(userName)) {
            activity.appNameView.setText(userName);
        }
    }

    @Override
    public void onQueryFail(int error, String msg) {
    }
}
