/*
 * Receives the template text fetched for an offline notice and stores two incoming point-chat
 * messages for the contact. For each message it raises the conversation's unread count and posts a
 * new-message event through the owning SendMessageBusiness. The fields hold the text, timestamp
 * and contact captured when sendOfflineNotice created this callback.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.TemplateProcessor;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;

public class MessageSendCallback implements TemplateProcessor.TemplateCallback {
    public static ChangeQuickRedirect redirectTarget;

    final SendMessageBusiness owner;
    final String content;
    final long time;
    final String contactId;

    MessageSendCallback(SendMessageBusiness owner, String content, long time, String contactId) {
        this.owner = owner;
        this.content = content;
        this.time = time;
        this.contactId = contactId;
    }

    @Override
    public void onTemplate(String send) {
        if (PatchProxy.proxy(new Object[]{send}, this, redirectTarget, false, 15209, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty template ends here, so neither message is written.
        if (TextUtils.isEmpty(send)) {
            return;
        }
        // This local shadows the content field: the first message below uses the captured field,
        // and the second uses this template text.
        String content = send + "";
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setMsgType("100");
        msgEntity.setDirection(1);
        msgEntity.setChatType("3");
        msgEntity.setContent(this.content);
        // Offsets of +1 and +2 give the two rows distinct times just after the sent message's
        // time; with time 1000 they get 1001 and 1002.
        msgEntity.setMsgTime(this.time + 1);
        msgEntity.setContactId(this.contactId);
        DataBaseManager.insertPointMessage(this.owner.context, msgEntity);
        DataBaseManager.addPointConversationUnreadCount(this.owner.context, msgEntity, 1);
        this.owner.postMessageEvent(MessageAction.ACTION_IN_NEW_MSG, msgEntity.getMsgId(), msgEntity);
        MsgEntity msgEntity1 = new MsgEntity();
        msgEntity1.setMsgType("302");
        msgEntity1.setDirection(1);
        msgEntity1.setChatType("3");
        msgEntity1.setContent(content);
        msgEntity1.setMsgTime(this.time + 2);
        msgEntity1.setContactId(this.contactId);
        DataBaseManager.insertPointMessage(this.owner.context, msgEntity1);
        DataBaseManager.addPointConversationUnreadCount(this.owner.context, msgEntity1, 1);
        this.owner.postMessageEvent(MessageAction.ACTION_IN_NEW_MSG, msgEntity1.getMsgId(), msgEntity1);
    }
}
