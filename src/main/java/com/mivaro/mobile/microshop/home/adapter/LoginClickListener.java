/*
 * Click handler that requires login before adding a good. A logged-out user is sent to the login
 * page. A logged-in user without cached info triggers a user-info query, and its callback does the
 * add. Otherwise the good is added at once through owner.addGoodToSelection.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;

/**
 * 点击监听，未登录时先登录，登录后添加商品
 */

public class LoginClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProductTabAdapter owner;
    final int position;
    final FloorItemGoodBean good;

    LoginClickListener(ProductTabAdapter owner, int position, FloorItemGoodBean good) {
        this.owner = owner;
        this.position = position;
        this.good = good;
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9376, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // This path only opens the login page; it adds nothing.
        if (!SuningApplication.getInstance().getUserService().isLogin()) {
            IntentRouter widget = new IntentRouter(owner.mContext);
            widget.openLogin();
        } else {
            // The clicked view is passed to the callback, so the deferred add receives the same
            // view as the direct one.
            if (SuningApplication.getInstance().getUserService().getUserInfo() == null) {
                // 查询用户信息
                SuningApplication.getInstance().getUserService()
                        .queryUserInfo(true,new LoginQueryCallback(this,v));
            } else {
                owner.addGoodToSelection(position, good,v);
            }
        }

    }
}
