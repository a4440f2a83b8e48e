package com.mivaro.mobile.yunxin.groupchat.query;

import android.content.Context;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;

import java.util.List;

/**
 * GroupSyncer of the chat service. refreshGroups asks the server for the group conversations
 * changed since the newest one stored and saves each through GroupChatMsgHelper; syncMessages
 * asks, for every stored group, for the messages between its visible floor and the highest
 * version the server reported.
 */
public class GroupSyncController implements GroupSyncer {

    @Override
    public void syncMessages(Context context) {
        if (context == null) {
            return;
        }
        List<ConversationEntity> conversations = GroupChatDataBaseManager.queryGroupConversationList(context);
        if (conversations == null) {
            return;
        }
        GroupChatMsgHelper helper = GroupChatMsgHelper.getInstance();
        for (ConversationEntity conversation : conversations) {
            String groupId = conversation.getContactId();
            helper.syncMissingMsg(context, groupId, helper.loadMaxVisualVersion(context, groupId));
        }
    }

    @Override
    public void refreshGroups(final Context context) {
        if (context == null) {
            return;
        }
        GroupConversationListProcessor processor = new GroupConversationListProcessor(context,
                new GroupConversationListProcessor.ResultCallback() {
                    @Override
                    public void onConversationsLoaded(List<GroupConversationInfo> infos) {
                        if (infos == null) {
                            return;
                        }
                        for (GroupConversationInfo info : infos) {
                            GroupChatMsgHelper.handleConversationSync(context, info, true);
                        }
                        GroupChatMsgHelper.sendConversationRefresh();
                    }
                });
        processor.queryGroupConversationList(ConnectionManager.getInstance().getSessionId(),
                GroupChatDataBaseManager.getGroupChatMaxConversationUpdateTime(context));
    }
}
