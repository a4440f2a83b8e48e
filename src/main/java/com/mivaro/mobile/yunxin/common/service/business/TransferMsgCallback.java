/*
 * Completes a conversation transfer once the channel and customer query for a ChannelTransferTask
 * returns. On success with both entities present, it copies the channel details into the task's
 * conversation and saves it, then completes and saves the customer info. It then clears the
 * channel's evaluation messages and posts an event, and sends a transfer notice if the triggering
 * message is not yet stored. A failed query, or one that lacks either entity, is only logged and
 * changes nothing.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.ChannelAndCustomerInfoQueryProcessor;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;

public class TransferMsgCallback implements ChannelAndCustomerInfoQueryProcessor.Callback2 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The task carries the conversation being filled, the triggering message, the local
     * conversation and channel found earlier, and the owning business whose context and user id
     * are used here.
     */
    final NewMessageBusiness.ChannelTransferTask task;

    TransferMsgCallback(NewMessageBusiness.ChannelTransferTask transferTask) {
        this.task = transferTask;
    }

    @Override
    public void onSuccess(ChannelInfoEntity channelInfo, CustomerInfoEntity customerInfo) {
        if (PatchProxy.proxy(new Object[]{channelInfo, customerInfo}, this, patchRedirect, false, 15176, new Class[]{ChannelInfoEntity.class, CustomerInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewMessageBusiness", "_class#TransferMsgRunnable:query channel info :" + channelInfo);
        SuningLog.i("NewMessageBusiness", "_class#TransferMsgRunnable:query customer info :" + customerInfo);
        // Both entities are required; if either is null, nothing is written and no notice is sent.
        if (channelInfo == null || customerInfo == null) {
            SuningLog.w("NewMessageBusiness", "_class#TransferMsgRunnable:query channelAndcustomer empty info ");
            return;
        }
        this.task.conversation.setChannelId(channelInfo.getChannelId());
        this.task.conversation.setDirect(channelInfo.getDirect());
        this.task.conversation.setChannelName(channelInfo.getChannelName());
        this.task.conversation.setChannelLogo(channelInfo.getChannelLogo());
        this.task.conversation.setCompanyId(channelInfo.getCompanyId());
        this.task.conversation.setChannelType(channelInfo.getChannelType());
        this.task.conversation.setChannelChildType(channelInfo.getChannelChildType());
        this.task.conversation.setIntelligenceAssociate(channelInfo.getIntelligenceAssociate());
        this.task.conversation.setChannelTitleAnim(channelInfo.getChannelTitleAnim());
        this.task.conversation.setBusinessNavSwitch(channelInfo.getBusinessNavSwitch());
        // The contact id comes from the message, while the user id and the customer id both take
        // the message's channel id.
        this.task.conversation.setContactId(this.task.message.getContactId());
        this.task.conversation.setUserId(this.task.message.getChannelId());
        this.task.conversation.setCustomerId(this.task.message.getChannelId());
        // The reply type is derived from the company type through ConversationUtils and is later
        // passed on to the transfer notice.
        this.task.conversation.setReplyType(ConversationUtils.getNextReplyType(channelInfo.getCompanyType()));
        // An existing local conversation is updated; otherwise a new row is added, with the false
        // flag passed through to addConversation.
        if (this.task.localConversation != null) {
            DataBaseManager.updateConversation(this.task.messageBusiness.context, this.task.conversation);
        } else {
            DataBaseManager.addConversation(this.task.messageBusiness.context, this.task.conversation, false);
        }
        // A non-empty card image path is prefixed with the configured image base URL by plain
        // string concatenation, and this full value is what gets stored and sent in the notice.
        if (!TextUtils.isEmpty(customerInfo.getCustomerCardImg())) {
            customerInfo.setCustomerCardImg(ChatConfig.getInstance(this.task.messageBusiness.context).getImageBaseUrl() + customerInfo.getCustomerCardImg());
        }
        customerInfo.setChatId(this.task.message.getContactId());
        customerInfo.setLoginId(this.task.messageBusiness.getUserId());
        // This line must follow the conversation setup above, because the channel id is read back
        // from the conversation.
        customerInfo.setChannelId(this.task.conversation.getChannelId());
        customerInfo.setCanEvaluation("1");
        // Whether the customer info is inserted or updated depends on localChannel, not on
        // localConversation.
        if (this.task.localChannel != null) {
            DataBaseManager.updateCustomerInfo(this.task.messageBusiness.context, customerInfo);
        } else {
            DataBaseManager.addCustomerInfo(this.task.messageBusiness.context, customerInfo);
        }
        // The evaluation messages for this channel are deleted before the status-changed event is
        // posted for the same channel id.
        DataBaseManager.deleteEvaluationMessages(this.task.messageBusiness.context, this.task.conversation.getChannelId());
        this.task.messageBusiness.postEvent(MessageAction.ACTION_EVALUATION_STATUS_CHANGED, this.task.conversation.getChannelId(), true);
        // The notice is sent only when no stored message has this message's id, so a message that
        // is already saved does not trigger a second notice.
        if (!DataBaseManager.existMessageByMsgId(this.task.messageBusiness.context, this.task.message.getMsgId())) {
            this.task.sendTransferNotice(this.task.conversation.getReplyType(), this.task.conversation.getChannelId(), customerInfo.getNickName(), customerInfo.getCustomerCardImg());
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, patchRedirect, false, 15177, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Failure is only logged, and the conversation and customer info stay as they were.
        SuningLog.w("NewMessageBusiness", "_class#TransferMsgRunnable:query channel info failed errorCode = " + errorCode);
    }
}
