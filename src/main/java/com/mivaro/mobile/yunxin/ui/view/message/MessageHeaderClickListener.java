/*
 * An avatar click opens a channel for the conversation's contact only when the message source is
 * "3" and the conversation exists with appcode "SNMD". Every other click does nothing.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.content.Context;
import android.view.View;

import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

/**
 * 消息头像的点击事件监听器
 */
public class MessageHeaderClickListener implements View.OnClickListener{

    final BaseHeaderMessageView messageView;

    MessageHeaderClickListener(BaseHeaderMessageView messageView) {
        this.messageView = messageView;
    }
    @Override
    public void onClick(View v) {
        if ("3".equals(messageView.msgEntity.getMsgSource())
                && messageView.conversation != null
                && "SNMD".equals(messageView.conversation.getAppcode())) {
            ActionRouter.openChannel(messageView.activity, messageView.conversation.getContactId());
        }
    }
}
