/*
 * Dismisses the popup if there is one, then always asks CustomerCloseChatProcessor to close the
 * chat for the conversation's chat id.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.processor.CustomerCloseChatProcessor;

/**
 * 关闭弹窗，发送关闭聊天请求。
 */
public class ShareDismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    ShareDismissClickListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13892, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (this.chatFragment.popupWindow != null) {
                this.chatFragment.popupWindow.dismiss();
            }
            // This runs even when there was no popup, and conversation must be non-null. A new
            // processor is built for each click.
            new CustomerCloseChatProcessor(this.chatFragment.hostActivity).closeChat(this.chatFragment.conversation.getChatId());
        }
    }
}
