/*
 * Continues handling of an incoming group message once its group conversation has been fetched.
 * The fetched info is synced into local storage, the stored conversation for the group is read
 * back, and for a non-member the receiving business is told about the new message with that fresh
 * conversation. All inputs are captured at construction and never change.
 */
package com.mivaro.mobile.yunxin.groupchat.message.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;
import com.mivaro.mobile.yunxin.groupchat.query.GroupConversationFetcher;

/**
 * 单个会话拉取回调
 */

public class ConversationFetchCallback implements GroupConversationFetcher.ConversationFetchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupReceiveMessageBusiness receiver;
    final String chatId;
    final boolean isMember;
    final MsgEntity msgEntity;
    /**
     * Receives the constructor's fromId argument and is handed to notifyGroupNewMessage as its
     * third argument.
     */
    final String msgId;

    ConversationFetchCallback(GroupReceiveMessageBusiness business, String groupId, boolean member, MsgEntity entity, String fromId) {
        receiver = business;
        chatId = groupId;
        isMember = member;
        msgEntity = entity;
        msgId = fromId;
    }

    @Override
    public void onConversationFetched(GroupConversationInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 15935, new Class[]{GroupConversationInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        GroupChatMsgHelper.handleConversationSync(receiver.context, info, true);
        // Read after the sync so that the conversation passed on reflects the info just fetched.
        ConversationEntity newConversation = GroupChatDataBaseManager.queryGroupConversationByGroupId(receiver.context, chatId);
        if (!isMember) {
            receiver.notifyGroupNewMessage(msgEntity, chatId, msgId, newConversation);
        }

    }
}
