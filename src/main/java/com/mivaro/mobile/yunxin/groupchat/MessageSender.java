/*
 * Static entry points that record an outgoing group message locally and then hand it to the chat
 * manager. Each public send method rejects a null context, conversation or message. It then runs
 * storeAndNotify, which sets the conversation's last message and writes both the message row and
 * the conversation, and finally calls one ChatManager method. The two methods that pass isNew true
 * first stamp the send business type "0400". The local write always comes before the ChatManager
 * call, so the message is in the database before the chat manager sees it.
 */
package com.mivaro.mobile.yunxin.groupchat;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;

public class MessageSender {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Stores the message through the insert path (isNew false), then passes it to
     * ChatManager.retryMessage; the business type stays as the caller set it.
     */
    public static void sendMessage(Context context, ConversationEntity conversation, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{context, conversation, msgEntity}, null, patchRedirect, true, 15828, new Class[]{Context.class, ConversationEntity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || conversation == null || msgEntity == null) {
            return;
        }
        storeAndNotify(false, context, conversation, msgEntity);
        ChatManager.getInstance().retryMessage(conversation, msgEntity);
    }

    /**
     * Same insert-path store as sendMessage, but ends in ChatManager.resendMessage instead of
     * retryMessage.
     */
    public static void sendLocalMessage(Context context, ConversationEntity conversation, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{context, conversation, msgEntity}, null, patchRedirect, true, 15829, new Class[]{Context.class, ConversationEntity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || conversation == null || msgEntity == null) {
            return;
        }
        storeAndNotify(false, context, conversation, msgEntity);
        ChatManager.getInstance().resendMessage(conversation, msgEntity);
    }

    public static void sendNewMessage(Context context, ConversationEntity conversation, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{context, conversation, msgEntity}, null, patchRedirect, true, 15830, new Class[]{Context.class, ConversationEntity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || conversation == null || msgEntity == null) {
            return;
        }
        // The group send code is set before storing, so the stored row and the sent message carry
        // the same code.
        msgEntity.setSendMsgBizType("0400");
        storeAndNotify(true, context, conversation, msgEntity);
        ChatManager.getInstance().sendMessage(conversation, msgEntity);
    }

    /**
     * Stamps "0400" and stores through the update path like sendNewMessage, but ends in
     * ChatManager.saveAndEnqueueMessage.
     */
    public static void resendMessage(Context context, ConversationEntity conversation, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{context, conversation, msgEntity}, null, patchRedirect, true, 15831, new Class[]{Context.class, ConversationEntity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || conversation == null || msgEntity == null) {
            return;
        }
        msgEntity.setSendMsgBizType("0400");
        storeAndNotify(true, context, conversation, msgEntity);
        ChatManager.getInstance().saveAndEnqueueMessage(conversation, msgEntity);
    }

    /**
     * isNew chooses the write: true calls updateGroupMessage and false calls insertGroupMessage. A
     * null conversation skips every write, while a null context or message is passed on unchecked.
     * The conversation row is written last, so it holds the message just set as its last one.
     */
    public static void storeAndNotify(boolean isNew, Context context, ConversationEntity conversation, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNew ? (byte) 1 : (byte) 0), context, conversation, msgEntity}, null, patchRedirect, true, 15832, new Class[]{Boolean.TYPE, Context.class, ConversationEntity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (conversation == null) {
            return;
        }
        conversation.setLastMsgEntity(msgEntity);
        if (isNew) {
            GroupChatDataBaseManager.updateGroupMessage(context, msgEntity);
        } else {
            GroupChatDataBaseManager.insertGroupMessage(context, msgEntity);
        }
        GroupChatDataBaseManager.addPointConversation(context, conversation);
    }
}
