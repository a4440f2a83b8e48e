/*
 * Handles the result of the first message load for a conversation. It hides the loading indicator
 * first. On a successful, non-robot result it gives conversationId to MessageUtils.removeMessage,
 * stores the returned entity as newEntity, appends it and redraws the list. Whatever the outcome,
 * it then updates the channel in the database and passes the loader's image list to ChatRouter for
 * caching.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.net.result.ListNetResult;
import com.mivaro.mobile.yunxin.common.processor.RobotFirstLoadProcessor;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.chat.ChatRouter;

import java.util.List;

class MessageQueryCallback implements RobotFirstLoadProcessor.FirstLoadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    final String conversationId;

    MessageQueryCallback(ChatFragment chatFragment, String conversationId) {
        this.chatFragment = chatFragment;
        this.conversationId = conversationId;
    }


    @Override
    public void onFirstLoadResult(ListNetResult loader, boolean success, MsgEntity msgEntity) {
        if (!PatchProxy.proxy(new Object[]{loader, new Byte(success ? (byte) 1 : (byte) 0), msgEntity}, this, changeQuickRedirect, false, 13889, new Class[]{ListNetResult.class, Boolean.TYPE, MsgEntity.class}, Void.TYPE).isSupported) {
            this.chatFragment.hideLoading();
            // isBot is true only while the chat is with a robot and has not ended. In that case
            // the returned message is not added, even on success.
            boolean isBot = this.chatFragment.isRobot() && !this.chatFragment.isChatEnded;
            if (success && msgEntity != null && !isBot) {
                // Removal runs before the new entity is appended, then msgCount is raised by one
                // for that entity.
                MessageUtils.removeMessage(this.chatFragment.msgList, this.conversationId);
                this.chatFragment.newEntity = msgEntity;
                this.chatFragment.msgList.add(this.chatFragment.newEntity);
                ChatFragment chatFragment = this.chatFragment;
                chatFragment.msgCount++;
                this.chatFragment.refreshMessageList();
            }
            // This also runs on failure, so conversation and shopInfo must be non-null even when
            // the load failed.
            DataBaseManager.updateChannel(this.chatFragment.hostActivity, this.chatFragment.conversation.getChannelId());
            // A null loader gives a null image list, which is still passed to cacheImages.
            List imageEntityList = loader != null ? loader.getImageList() : null;
            ChatRouter.getInstance().cacheImages(this.chatFragment.hostActivity, this.chatFragment.shopInfo.shopId, this.chatFragment.conversation.getChannelId(), imageEntityList);
        }
    }
}
