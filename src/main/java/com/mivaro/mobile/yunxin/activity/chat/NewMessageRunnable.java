/*
 * Applies a new incoming message's sender name and text to the chat's conversation when run. If
 * the database holds a conversation for conversationId, that stored record is updated and the
 * fragment switches to it through transferConversation. Otherwise the fragment's own conversation
 * is updated in place. Then, if a presenter exists, a product message built from the fragment's
 * product fields is sent.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.ui.chat2.ChatUtils;

class NewMessageRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    final String content;

    final String conversationId;

    final String userName;

    NewMessageRunnable(ChatFragment chatFragment, String conversationId, String userName, String content) {
        this.chatFragment = chatFragment;
        this.conversationId = conversationId;
        this.userName = userName;
        this.content = content;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13902, new Class[0], Void.TYPE).isSupported) {
            // The database query runs inside run, so it executes on whatever thread or queue runs
            // this runnable.
            ConversationEntity conversationEntity = DataBaseManager.queryConversation(this.chatFragment.hostActivity, this.conversationId);
            if (conversationEntity != null) {
                // The contact type is taken from the fragment's current conversation, not from the
                // stored record.
                conversationEntity.setContactType(this.chatFragment.conversation.getContactType());
                conversationEntity.setContactName(this.userName);
                conversationEntity.setLastMsgContent(this.content);
                conversationEntity.setContent(this.content);
                SuningLog.i("ChatFragment", "fun#handleNewMessage--transfer Conversation By Data: " + conversationEntity.toString());
                this.chatFragment.transferConversation(conversationEntity);
                // Returning here means no product message is sent when switching to a stored
                // conversation.
                return;
            }
            this.chatFragment.conversation.setContactName(this.userName);
            this.chatFragment.conversation.setLastMsgContent(this.content);
            this.chatFragment.conversation.setContent(this.content);
            // Without a presenter, the conversation is still updated but nothing is sent. The
            // source code here is built from sourceChannel and sourceSubType.
            if (this.chatFragment.presenter != null) {
                this.chatFragment.presenter.sendProductMessage(this.chatFragment.shopInfo.shopId, this.chatFragment.conversation.getChannelId(),
                        ChatUtils.getSourceCode(this.chatFragment.sourceChannel, this.chatFragment.sourceSubType),
                        this.chatFragment.productsInfo, this.chatFragment.productCode, this.chatFragment.productName, this.chatFragment.productPrice,
                        this.chatFragment.productImage, this.chatFragment.productUrl, this.chatFragment.supplierCode, this.chatFragment.extraParams);
            }
        }
    }
}
