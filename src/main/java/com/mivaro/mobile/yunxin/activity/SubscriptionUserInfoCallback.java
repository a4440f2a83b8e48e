/*
 * Receives user info for SubscriptionListActivity, stores its custNum as queryKey, and starts a
 * page load only when nothing is listed yet. shouldIntercept dismisses the loading indicator and
 * returns false.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.base.callback.MessageHandler;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;

public class SubscriptionUserInfoCallback extends MessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscriptionListActivity activity;

    SubscriptionUserInfoCallback(SubscriptionListActivity subscriptionListActivity) {
        this.activity = subscriptionListActivity;
    }

    @Override
    public void onPacket(YxUserInfo yxUserInfo) {
        if (PatchProxy.proxy(new Object[]{yxUserInfo}, this, changeQuickRedirect, false, 13605, new Class[]{YxUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null user info stores "-1" as the key.
        this.activity.queryKey = yxUserInfo == null ? "-1" : yxUserInfo.custNum;
        // When items are already present, only the loader is dismissed, so the list is not fetched
        // again.
        if (this.activity.subscriptions != null && !this.activity.subscriptions.isEmpty()) {
            this.activity.dismissLoading();
        } else {
            this.activity.loadPage();
        }
    }

    @Override
    public boolean shouldIntercept() {
        // This method returns a value, so a supporting patch's result is unboxed and returned in
        // place of false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13606, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        this.activity.dismissLoading();
        return false;
    }
}
