/*
 * Callback for fetched user information that logs the user out when the account's orgUserType is
 * "1": it clears the login state in the activity's user service and then performs a web logout.
 */
package com.mivaro.mobile.microshop.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

// 用户登出监听
public class UserLogoutListener implements CustNumHelper.UserInfoListener {
    public static ChangeQuickRedirect patchRedirect;
    final MainActivity activity;

    UserLogoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, patchRedirect, false, 7124, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null userInfo, or any orgUserType other than "1", leaves the login untouched; writing
        // "1".equals also makes a null orgUserType count as no match.
        if (userInfo != null) {
            if ("1".equals(userInfo.orgUserType)) {
                activity.getUserService().setLoginState(false);
                activity.getUserService().logoutByWeb();
            }
        }
    }
}
