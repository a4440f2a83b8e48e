/*
 * Stores a non-empty label list for the customer tied to a ChannelQueryCallback and then fires the
 * label refresh.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.net.result.ListNetResult;

import java.util.List;

public class LabelSaveRunnable implements Runnable {
	private static final String TAG = "ConversationBusiness";

	final ChannelQueryCallback callback;
	final ListNetResult labelResult;

	LabelSaveRunnable(ChannelQueryCallback callback, ListNetResult labelResult) {
		this.callback = callback;
		this.labelResult = labelResult;
	}

	@Override
	public void run() {
		try {
			List<ChatLabelEntity> list = labelResult.getItems();
			SuningLog.w(TAG, "_class#getLabelEntityList:" + list);
			// Each label is inserted under the customer number; an exception on any insert ends
			// the loop, is logged, and skips the refresh, while labels inserted before it stay in
			// place.
			for (ChatLabelEntity chatLabelEntity : list) {
				DataBaseManager.insertChatLabel(callback.context,
						callback.conversationInfo.getCustNo(),
						chatLabelEntity);
			}
			callback.owner.refreshChatLabel();
		} catch (Exception e) {
			SuningLog.w(TAG, "_class#saveLabel failed:" + e);
		}
	}
}
