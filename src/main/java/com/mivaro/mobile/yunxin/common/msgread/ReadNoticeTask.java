/*
 * Runnable queued by MsgHasReadHelper.sendReadNoticeWhenGoPage that decides, on ReadExecutor,
 * whether entering a conversation should send a read receipt. It compares the version stored for
 * the channel by queryMsgVersion with the version of the last received message, and sends a
 * receipt through MsgHasReadHelper.sendReadMsg when the latter is newer.
 */
package com.mivaro.mobile.yunxin.common.msgread;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.utils.base.NumberUtils;

public final class ReadNoticeTask implements Runnable {
	final YxUserInfo userInfo;
	final ConversationEntity conversationEntity;
	final Context context;
	
	ReadNoticeTask(YxUserInfo userInfo, ConversationEntity conversationEntity, Context context) {
		this.userInfo = userInfo;
		this.conversationEntity = conversationEntity;
		this.context = context;
	}
	
	@Override
	public void run() {
		SuningLog.i("MsgHasReadHelper", "_fun#sendReadNoticeWhenGoPage:userInfo="
				+ userInfo + ",conversationEntity=" + conversationEntity);
		if(userInfo != null && conversationEntity != null) {
			String msgVersion = DataBaseManager.queryMsgVersion(context, conversationEntity.getChannelId());
			MsgEntity msgEntity = DataBaseManager.queryLastReceiveMessageVersion(context,
					conversationEntity.getChannelId());
			if(msgEntity != null) {
				long localEntityMsgVersion = msgEntity.getMsgVersion();
				String content = MsgHasReadHelper.getMsgContent(msgEntity
						.getMsgVersion(), msgEntity.getMsgTime());
				// A receipt goes out when no version is stored and the local version is positive,
				// or when the stored version is lower than the local one. Example: stored "7" with
				// local 9 sends, stored "9" with local 9 sends nothing, and local 0 sends nothing
				// either way.
				if(TextUtils.isEmpty(msgVersion) && localEntityMsgVersion > 0) {
					MsgHasReadHelper.sendReadMsg(content, userInfo, conversationEntity);
				} else if(!TextUtils.isEmpty(msgVersion) && localEntityMsgVersion > 0
						&& NumberUtils.parseLong(msgVersion) < localEntityMsgVersion) {
					MsgHasReadHelper.sendReadMsg(content, userInfo, conversationEntity);
				}
			}
		}
	}
}
