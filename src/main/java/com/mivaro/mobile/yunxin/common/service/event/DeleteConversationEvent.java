/*
 * Event that carries an action and an unread count for the conversation list's badge, with an
 * empty message id.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 会话列表消息红点未读数
 *
 */
public class DeleteConversationEvent extends MessageEvent2 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 消息未读数
     */
    private int unreadNum;

    /**
     * Passes "" as msgId, so getMsgId returns an empty string rather than null; unreadNum stays 0
     * until setUnreadNum is called.
     */
    public DeleteConversationEvent(MessageAction action) {
        super(action, "");
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15267, new Class[0], String.class);
        // Prints only the unread count; the inherited action is left out.
        return proxy.isSupported ? (String) proxy.result : "DeleteConversation{unreadNum=" + unreadNum + '}';
    }
}
