/*
 * MessageHandler callback for the subscription message screen that deals only with the first load
 * and the loading view. onPacket starts loading the message list when nothing is shown yet, and
 * otherwise just hides the loading view. shouldIntercept hides the loading view and returns false.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.base.callback.MessageHandler;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;

public class SubscribeMsgCallback extends MessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscribeMsgActivity activity;

    SubscribeMsgCallback(SubscribeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPacket(YxUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 13577, new Class[]{YxUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // msgList is dereferenced without a null check, so it must already exist before this
        // callback can arrive.
        if (activity.msgList.isEmpty()) { //如果是空列表
            activity.loadMsgList();
        } else if (activity.host != null) {
            activity.host.hideInnerLoadView();
        }
    }

    @Override
    public boolean shouldIntercept() {
        // A patch may supply the boolean result; otherwise the body below decides it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13578, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (activity.host != null) activity.host.hideInnerLoadView();
        return false;
    }
}
