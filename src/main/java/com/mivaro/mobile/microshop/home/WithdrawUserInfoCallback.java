/*
 * Handles the user query started when the spread-data entry is tapped in ProceedsFragment while
 * user info is still missing. Success opens the effect overview page, and failure shows the
 * network error toast.
 */
package com.mivaro.mobile.microshop.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class WithdrawUserInfoCallback implements UserService.QueryUserInfoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProceedsFragment owner;

    WithdrawUserInfoCallback(ProceedsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onQuerySuccess(UserInfo userInfo) {
        if (!PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 9118, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            // The returned user data is not used; success alone opens the overview page, the same
            // page the fragment opens directly when user info is already present.
            new IntentRouter(owner.getActivity()).openWebView(ProceedsFragment.effectOverviewUrl);
        }
    }

    @Override
    public void onQueryFail(int i, String errorMsg) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), errorMsg}, this, changeQuickRedirect, false, 9119, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            owner.displayToast(R.string.network_error_title);
        }
    }
}
