/*
 * Receives the first-load result for a channel and refreshes its stored chat labels. Existing
 * labels for the channel are deleted first. An empty or missing result only fires a refresh event.
 * A non-empty one goes to a LabelSaveRunnable on ReadExecutor, which inserts the labels and then
 * fires the refresh.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;

import com.mivaro.mobile.yunxin.common.bean.ConversationCreateInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.net.result.ListNetResult;
import com.mivaro.mobile.yunxin.common.processor.RobotFirstLoadProcessor;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;

public class ChannelQueryCallback implements
		RobotFirstLoadProcessor.FirstLoadCallback {

	final ConversationBusiness owner;

	final Context context;

	final ConversationCreateInfoEntity conversationInfo;

	ChannelQueryCallback(ConversationBusiness owner, Context context,
			ConversationCreateInfoEntity conversationInfo) {
		this.owner = owner;
		this.context = context;
		this.conversationInfo = conversationInfo;
	}

	/**
	 * The flag and message entity arguments are ignored; only the label list is used.
	 */
	@Override
	public void onFirstLoadResult(ListNetResult labelResult, boolean flag,
			MsgEntity entity) {
		// 删除标签
		DataBaseManager.deleteChatLabel(context,
				conversationInfo.getChannelId());
		// Because deletion has already happened, returning here leaves the channel with no labels
		// while still telling listeners to refresh.
		if (labelResult == null || labelResult.getItems() == null
				|| labelResult.getItems().isEmpty()) {
			owner.refreshChatLabel();
			return;
		}
		ReadExecutor.execute(new LabelSaveRunnable(this, labelResult));
	}
}
