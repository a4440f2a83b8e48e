package com.mivaro.mobile.yunxin.ui.chat;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockManager;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes a conversation by category. For a block (type 4) it covers every category of the block's
 * channels. Notifications and stored session data are left untouched.
 */
public class ConversationRemoveTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    private Context context;
    private ConversationEntity conversation;
    private UserService userService;

    public ConversationRemoveTask(Context context, UserService service, ConversationEntity conversationEntity) {
        this.context = context;
        this.userService = service;
        this.conversation = conversationEntity;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17011, new Class[0], Void.TYPE).isSupported && this.conversation != null) {
            List<Integer> categoryList = new ArrayList<>();
            List<String> channelIdList = new ArrayList<>();
            if (this.conversation.getConversationType() == 4) {
                MsgBlockEntity entity = MsgBlockManager.getInstance().findBlockEntityByCode(this.context, this.conversation.getChannelId());
                // If no block is found or it has no channels, both lists stay empty and only the
                // unread count is refreshed.
                if (entity != null && (channelIdList = entity.getCategoryIdList()) != null && !channelIdList.isEmpty()) {
                    categoryList = DataBaseManager.queryCategoryIds(this.context, channelIdList);
                }
            } else {
                categoryList.add(Integer.valueOf(this.conversation.getCategoryId()));
                channelIdList.add(this.conversation.getChannelId());
            }
            // queryCategoryIds may return null. In that case category deletion is skipped, but
            // channel conversations are still removed.
            if (categoryList != null) {
                DataBaseManager.deleteCategoryMessages(this.context, categoryList);
                DataBaseManager.deleteCategoryConversations(this.context, categoryList);
            }
            DataBaseManager.deleteChannelConversations(this.context, channelIdList);
            MessageUtils.updateUnreadCount(this.userService, MessageUtils.queryUnreadCount(this.context));
        }
    }
}
