/*
 * Handles the failure report for a resent message, where only the message id and a type string are
 * known and no entity exists. A failure code stops tracking, drops the pending request, writes
 * status 2 to the table the type selects and broadcasts the change without an entity. Plain text
 * reports and progress reports are ignored.
 */
package com.mivaro.mobile.yunxin.common.service.chat.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.callback.TimeoutCallback;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;

/**
 * {@link ChatManager#resendUnsendMsgs}底层回调 发送失败的整条消息作为失败处理
 */
public class ResendCallback extends TimeoutCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatManager owner;
    final String msgType;

    /**
     * The implicit super() gives the default timeout and takes the start time now, at
     * construction.
     */
    ResendCallback(ChatManager owner, String msgType) {
        this.owner = owner;
        this.msgType = msgType;
    }

    @Override
    public void onText(String msgId) {
    }

    @Override
    public void onTextCode(String msgId, int errorCode) {
        if (PatchProxy.proxy(new Object[]{msgId, new Integer(errorCode)}, this, changeQuickRedirect, false, 15335,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        SuningLog.w("ChatManager", "_fun#resendUnsendMsgs:onFailed errorCode = " + errorCode);
        SendMessageMonitor.getInstance().removeTracked(msgId);
        owner.removePendingRequest(msgId);
        // Type "3" updates the group message row and the conversation row, and "2" updates the
        // channel message row and the conversation row. Any other value, including null, updates
        // only the plain message row.
        if ("3".equals(msgType)) {
            DataBaseManager.updateGroupMsgStatus(owner.context, 2, msgId);
            DataBaseManager.updateConversationStatus(owner.context, 2, msgId);
        } else if ("2".equals(msgType)) {
            DataBaseManager.updateChannelMsgStatus(owner.context, 2, msgId);
            DataBaseManager.updateConversationStatus(owner.context, 2, msgId);
        } else {
            DataBaseManager.updateMsgStatus(owner.context, 2, msgId);
        }
        // Unlike SendTextCallback, no entity is passed, so listeners get only the id and status 2.
        owner.notifyMessageEvent(MessageAction.ACTION_OUT_MSG_STATUS_CHANGED, msgId,
                2, null);
    }

    @Override
    public void onProgress(String msgId) {
    }

}
