/*
 * Turns the result of a channel-and-customer query into a stored conversation; the query is
 * started by a QueryChannelInfoRunnable when no local conversation exists for the channel. On
 * success it copies channel fields into a new ConversationEntity and takes the chat and user IDs
 * from the runnable's create info. It then saves the row, records the channel ID and hands off to
 * the owning ConversationBusiness, which posts the opening messages and fetches chat labels. A
 * failure is only logged, so no conversation is created in that case.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.ChannelAndCustomerInfoQueryProcessor;
import com.mivaro.mobile.yunxin.common.service.business.ConversationBusiness.QueryChannelInfoRunnable;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;

public class ChannelInfoListener implements
		ChannelAndCustomerInfoQueryProcessor.Callback2 {

	private static final String TAG = "ConversationBusiness";

	/**
	 * Supplies the create packet's data (conversation info, sender, receiver, nickname, welcome
	 * text, timestamp) and, through owner, the business object and its Context.
	 */
	final QueryChannelInfoRunnable runnable;

	ChannelInfoListener(QueryChannelInfoRunnable runnable) {
		this.runnable = runnable;
	}


	@Override
	public void onSuccess(ChannelInfoEntity channelEntity,
						  CustomerInfoEntity customerInfo) {
		SuningLog.i(
				TAG,
				"_class#QueryChannelInfoRunnable:query channel info :"
						+ channelEntity);
		SuningLog.i(
				TAG,
				"_class#QueryChannelInfoRunnable:query customer info :"
						+ customerInfo);

		// A success with a null channel yields nothing: no row, no saved channel ID and no
		// messages; the customer info argument is logged but not used otherwise.
		if (channelEntity == null) {
			return;
		}

		// 转换
		ConversationEntity conversation = new ConversationEntity();
		conversation.setChannelId(channelEntity.getChannelId());
		conversation.setDirect(channelEntity.getDirect());
		conversation.setChannelName(channelEntity.getChannelName());
		conversation.setChannelLogo(channelEntity.getChannelLogo());
		conversation.setCompanyId(channelEntity.getCompanyId());
		conversation.setReplyType(ConversationUtils.getNextReplyType(channelEntity.getCompanyType()));
		conversation.setChannelType(channelEntity.getChannelType());
		conversation.setChannelChildType(channelEntity.getChannelChildType());
		conversation.setIntelligenceAssociate(channelEntity.getIntelligenceAssociate());//联想开关
		conversation.setChannelTitleAnim(channelEntity.getChannelTitleAnim());//渠道动画开关
		conversation.setBusinessNavSwitch(channelEntity.getBusinessNavSwitch());//标题链接开关
		conversation.setChatId(runnable.conversationInfo.getChatId());
		conversation.setUserId(runnable.conversationInfo.getUserId());
		// The contact ID is set to the user ID, matching what handleRequest does for an existing
		// conversation.
		conversation.setContactId(runnable.conversationInfo.getUserId());
		conversation.setSupplierCode(channelEntity.getSupplierCode());

		// The row is written before handleConversationCreate runs, so lookups by channel ID made
		// after this point find it.
		DataBaseManager.addConversation(runnable.owner.context,
				conversation, false);

		// 记录通道ID
		YunxinPreferenceUtil.saveLastUpdate(runnable.owner.context,
				conversation.getChannelId());

		runnable.owner.handleConversationCreate(conversation,
				runnable.conversationInfo, runnable.fromUser,
				runnable.toUser, runnable.nickName,
				runnable.welcomeText, runnable.timestamp);

		//查询标签信息
		runnable.owner.pullChatLabel(runnable.owner.context,runnable.conversationInfo,conversation.getContactType());
	}

	@Override
	public void onFailure(int errorCode) {
		SuningLog.e(
				TAG,
				"_class#QueryChannelInfoRunnable:query channel info failed errorCode = "
						+ errorCode);
	}
}
