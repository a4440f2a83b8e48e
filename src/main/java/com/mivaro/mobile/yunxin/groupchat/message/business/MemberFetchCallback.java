/*
 * Continues handling of a received group message after its senders' member details are queried.
 * Any members returned are added or updated in the local database, then the receiving business
 * updates the local message with the conversation and message captured at construction.
 */
package com.mivaro.mobile.yunxin.groupchat.message.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.query.GroupMemberQueryProcessor;

import java.util.List;

/**
 * 群成员信息获取回调
 */
public class MemberFetchCallback implements GroupMemberQueryProcessor.OnMembersLoadedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupReceiveMessageBusiness receiver;
    final ConversationEntity conversation;
    final MsgEntity message;

    MemberFetchCallback(GroupReceiveMessageBusiness business, ConversationEntity conversationEntity, MsgEntity msgEntity) {
        receiver = business;
        conversation = conversationEntity;
        message = msgEntity;
    }

    @Override
    public void onMembersLoaded(List<GroupMemberEntity> memberEntityList) {
        if (PatchProxy.proxy(new Object[]{memberEntityList}, this, changeQuickRedirect, false, 15936, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty result skips only the database write; updateLocalMessage below runs
        // either way, so the message is still updated when the member query returns nothing.
        if (memberEntityList != null && memberEntityList.size() > 0) {
            GroupChatDataBaseManager.addOrUpdateGroupMembers(receiver.context, memberEntityList);
        }

        receiver.updateLocalMessage(conversation, message);
    }
}
