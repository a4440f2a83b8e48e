/*
 * Handles a user-info packet for the owning chat fragment. It turns the packet into the fragment's
 * shopInfo and then ends the loading state in one of two ways. The intercept check is also used to
 * hide loading before MessageHandler's own answer is returned.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.base.callback.MessageHandler;
import com.mivaro.mobile.yunxin.common.bean.ShopInfo;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;

public class ChatInfoCallback extends MessageHandler {
    public static ChangeQuickRedirect changeRedirect;
    final BaseChatFragment owner;

    ChatInfoCallback(BaseChatFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPacket(YxUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeRedirect, false, 16847,
                new Class[]{YxUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null packet clears any earlier shopInfo rather than keeping it. A non-null one is
        // wrapped in a new ShopInfo, and that result chooses between dismissLoading2 and
        // hideLoading below.
        owner.shopInfo = userInfo == null ? null : new ShopInfo(userInfo);
        if (owner.shopInfo != null) {
            owner.dismissLoading2();
        } else {
            owner.hideLoading();
        }
    }

    @Override
    public boolean shouldIntercept() {
        // A registered replacement supplies the boolean itself, so in that case hideLoading is not
        // called here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 16848,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Loading is hidden on every check that reaches this line, whatever the parent class
        // returns.
        owner.hideLoading();
        return super.shouldIntercept();
    }

}
