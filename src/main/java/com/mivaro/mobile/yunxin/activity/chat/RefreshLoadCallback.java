/*
 * Receives the user info fetched during a pull refresh and stores its customer number on the
 * SessionsFragment. When that number is non-empty, it queues a conversation-list sync on
 * ReadExecutor using the fragment's context, handler and user service. shouldIntercept uses the
 * MessageHandler default unless redirected.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.base.callback.MessageHandler;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;

public class RefreshLoadCallback extends MessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RefreshListener refreshListener;

    RefreshLoadCallback(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onPacket(YxUserInfo yxUserInfo) {
        // When PatchProxy reports the call as supported, the stored number and the sync are both
        // left untouched.
        if (PatchProxy.proxy(new Object[]{yxUserInfo}, this, changeQuickRedirect, false, 14109, new Class[]{YxUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != yxUserInfo) {
            // custNo is overwritten with whatever custNum holds, even null or empty, before the
            // emptiness check.
            refreshListener.chatController.custNo = yxUserInfo.custNum;
            // TextUtils.isEmpty treats null and "" alike, so either one skips the sync.
            if (!TextUtils.isEmpty(refreshListener.chatController.custNo)) {
                ReadExecutor.execute(new SessionsFragment.SyncConversationListRunnable(this.refreshListener.chatController.context, this.refreshListener.chatController.handler, this.refreshListener.chatController.userService));
            }
        }
    }

    @Override
    public boolean shouldIntercept() {
        PatchProxyResult proxyRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14110, new Class[0], Boolean.TYPE);
        return proxyRet.isSupported ? ((Boolean) proxyRet.result).booleanValue() : super.shouldIntercept();
    }
}
