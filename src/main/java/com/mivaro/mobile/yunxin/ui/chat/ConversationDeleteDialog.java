package com.mivaro.mobile.yunxin.ui.chat;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockManager;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that deletes a conversation's messages, conversations, notifications and stored session
 * data, then refreshes the unread count.
 */
public class ConversationDeleteDialog implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    private Context context;
    private ConversationEntity conversation;
    private DeleteDialogCallback callback;
    private UserService userService;

    public interface DeleteDialogCallback {
        void onComplete();
    }

    public ConversationDeleteDialog(Context context, UserService service, ConversationEntity conversationEntity) {
        this.context = context;
        this.conversation = conversationEntity;
        this.userService = service;
    }

    public ConversationDeleteDialog(Context context, UserService service, ConversationEntity conversationEntity, DeleteDialogCallback dialogCallback) {
        this(context, service, conversationEntity);
        this.callback = dialogCallback;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17010, new Class[0], Void.TYPE).isSupported && this.conversation != null) {
            List<String> channelIdList = new ArrayList<>();
            // type 4 is a message block grouping several channels
            if (this.conversation.getConversationType() == 4) {
                MsgBlockEntity entity = MsgBlockManager.getInstance().findBlockEntityByCode(this.context, this.conversation.getChannelId());
                if (entity != null) {
                    // If no block is found, channelIdList stays empty, and only the unread count
                    // is refreshed.
                    channelIdList = entity.getCategoryIdList();
                }
            } else {
                channelIdList.add(this.conversation.getChannelId());
            }
            for (String channelId : channelIdList) {
                List<ConversationEntity> conversationList = DataBaseManager.queryConversationsByChannelId(this.context, channelId);
                // A channel with no conversation rows may still have messages. Their notifications
                // are cancelled before deletion.
                if (conversationList == null || conversationList.isEmpty()) {
                    List<String> msgIdList = DataBaseManager.queryMsgIds(this.context, channelId);
                    if (msgIdList != null && !msgIdList.isEmpty()) {
                        for (String msgId : msgIdList) {
                            NoticeUtil.cancelNotification(this.context, msgId);
                        }
                    }
                } else {
                    for (ConversationEntity sessionEntity : conversationList) {
                        List<String> msgIdList2 = DataBaseManager.queryMsgIds(this.context, sessionEntity.getChannelId());
                        if (msgIdList2 != null && !msgIdList2.isEmpty()) {
                            for (String msgId2 : msgIdList2) {
                                NoticeUtil.cancelNotification(this.context, msgId2);
                            }
                        }
                        DataBaseManager.deleteSessionMessages(this.context, sessionEntity.getChannelId());
                        // The conversation row and its stored session data go only after its
                        // messages and notifications are handled.
                        DataBaseManager.deleteConversation(this.context, sessionEntity.getChannelId());
                        YunxinPreferenceUtil.clearLastUpdate(this.context, sessionEntity.getChannelId());
                    }
                }
            }
            // After the per-conversation pass, everything remaining for these channels is removed
            // in bulk.
            DataBaseManager.deleteChannelMessages(this.context, channelIdList);
            DataBaseManager.deleteChannelConversations(this.context, channelIdList);
            if (this.callback != null) {
                // onComplete fires before the unread count is recomputed.
                this.callback.onComplete();
            }
            MessageUtils.updateUnreadCount(this.userService, MessageUtils.queryUnreadCount(this.context));
        }
    }
}
