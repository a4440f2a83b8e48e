/*
 * Syncs read state in one of two modes chosen by type. Type 0 works on one conversation of chart
 * type "1" or "3". If it has unread messages, it marks them read locally, sends the latest message
 * through ChatManager.sendThirdPartyMessage and pushes the new unread count to the user service.
 * Type 1 asks the server for read versions: one ReadMsgVerProcessor request with a MsgReadCallback
 * for each locally unread message, and one with a ConversationReadCallback for each non-group
 * conversation. Those callbacks write the results and call back into submitUserTask, which queues
 * an unread-count notice on ReadExecutor.
 */
package com.mivaro.mobile.yunxin.common.service.notice;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.ReadMsgVerProcessor;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;

import java.util.Iterator;
import java.util.List;

public class ReadedMsgVersionRunnable
implements Runnable {
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Used only by type 0. The three-argument constructor leaves it null, so type 0 then returns
	 * at once.
	 */
	private ConversationEntity conversation;

	private int type;
	/**
	 * Taken once at construction from the ChatManager singleton.
	 */
	private ChatManager msgListener;

	/**
	 * Package-visible because both callbacks read it for their database calls.
	 */
	Context context;
	private YxUserInfo userInfo;

	public ReadedMsgVersionRunnable(Context context, ConversationEntity conversation, int type, YxUserInfo userInfo) {
		SuningLog.i("ReadedMsgVersionRunnable", new StringBuilder("readed runnable thread =  ").append(Thread.currentThread()).toString());

		this.context = context;
		this.conversation = conversation;
		this.userInfo = userInfo;
		this.type = type;
		this.msgListener = ChatManager.getInstance();
	}

	/**
	 * Sets no conversation, so with type 0 this instance does nothing.
	 */
	public ReadedMsgVersionRunnable(Context context, int type, YxUserInfo
	userInfo)
	{
		super();

		SuningLog.i("ReadedMsgVersionRunnable", new StringBuilder("readed runnable thread =  ").append(Thread.currentThread()).toString());

		this.context = context;
		this.userInfo = userInfo;
		this.type = type;
		this.msgListener = ChatManager.getInstance();
	}

	@Override
	public void run()
	{
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15392, new Class[0], Void.TYPE).isSupported)
		{
			return;
		}

		SuningLog.i("ReadedMsgVersionRunnable", new StringBuilder("readed runnable start ").append(Thread.currentThread()).toString());

		// type 0 marks the given conversation as read locally, type 1 confirms read versions with the server
		if (this.type == 0) {
			if (this.conversation == null) {
				return;
			}

			SuningLog.i("ReadedMsgVersionRunnable", new StringBuilder("readed runnable this.conversation = ").append(this.conversation).toString());

			// Chart type "1" is counted and updated by channel id, while "3" uses contact id. Any
			// other chart type does nothing.
			if ("1".equals(this.conversation.getChartType())) {
				int unreadNum = DataBaseManager.queryUnReadCount(this.context, this.conversation.getChannelId());

				SuningLog.i("ReadedMsgVersionRunnable", new StringBuilder("readed runnable os unreadNum = ").append(unreadNum).toString());

				// With no unread messages nothing is written or sent, so rerunning on an
				// already-read conversation changes nothing.
				if (unreadNum > 0) {
					MsgEntity maxVersionMsg = DataBaseManager.queryLatestMessage(this.context, this.conversation.getChannelId());

					SuningLog.i("ReadedMsgVersionRunnable", new StringBuilder("readed runnable os maxVersionMsg = ").append(maxVersionMsg).toString());

					// The local read-state update, with value 1 for this channel, is written
					// before maxVersionMsg is sent.
					DataBaseManager.updateMessageReadState(this.context, this.conversation.getChannelId(), 1);
					if (this.msgListener != null) {
						this.msgListener.sendThirdPartyMessage(this.userInfo, maxVersionMsg);
					}

					// The unread-count refresh is pushed only when a local user is known.
					if (YXBaseChatService.getLocalUserInfo() != null) {
						MessageUtils.notifyUpdateUnreadMsg(YXBaseChatService.getLocalUserInfo().getUserService(), MessageUtils.getNotifyUnreadMsgEntity(this.context));
					}
				}
			}
			else if ("3".equals(this.conversation.getChartType())) {
				int pointUnreadNum = DataBaseManager.queryUnreadMsgCount(this.context, this.conversation.getContactId());

				SuningLog.i("ReadedMsgVersionRunnable", new StringBuilder("readed runnable point unreadNum = ").append(pointUnreadNum).toString());

				if (pointUnreadNum > 0) {
					MsgEntity maxVersionMsg = DataBaseManager.queryMaxVersionMessage(this.context, this.conversation.getContactId());

					if (maxVersionMsg != null) {
						// The conversation's app code is copied onto the found message before it
						// is sent.
						maxVersionMsg.setAppCode(this.conversation.getAppcode());
					}

					SuningLog.i("ReadedMsgVersionRunnable", new StringBuilder("readed runnable point maxVersionMsg = ").append(maxVersionMsg).toString());

					DataBaseManager.updatePointMessageReadState(this.context, 1, this.conversation.getContactId());
					if (this.msgListener != null) {
						this.msgListener.sendThirdPartyMessage(this.userInfo, maxVersionMsg);
					}

					if (YXBaseChatService.getLocalUserInfo() != null) {
						MessageUtils.notifyUpdateUnreadMsg(YXBaseChatService.getLocalUserInfo().getUserService(), MessageUtils.getNotifyUnreadMsgEntity(this.context));
					}
				}
			}
		}
		else if (1 == this.type)
		{
			// Every request needs the user's custNum, so without user info type 1 stops before any
			// query.
			if (this.userInfo == null) {
				SuningLog.w("ReadedMsgVersionRunnable", "readed runnable TYPE_CONFIRM_GET_MSGVERSION user info is null");

				return;
			}

			// A raw list of MsgEntity items. Each item gets its own processor and callback, so
			// every reply is handled on its own.
			List msgMapList = DataBaseManager.queryUnreadMsgList(this.context);

			SuningLog.i("ReadedMsgVersionRunnable", new StringBuilder("readed runnable os msgMapList size = ").append(msgMapList != null ? Integer.valueOf(msgMapList.size()) : Integer.valueOf(0)).toString());

			if (msgMapList != null) {
				if (!(msgMapList.isEmpty())) {
					Iterator msgIterator = msgMapList.iterator();
					while (true)
					{
						if (!(msgIterator.hasNext())) {
							break;
						}
						MsgEntity msg = (MsgEntity) msgIterator.next();

						ReadMsgVerProcessor processor = new ReadMsgVerProcessor(this.context, new MsgReadCallback(this, msg));

						// Per-message requests use a fixed app code and chat type "1"; the
						// conversation requests below use each item's own values.
						processor.requestReadMsgVer(this.userInfo.custNum, msg.getContactId(), "SNYT", msg.getChannelId(), "", "1");
					}
				}
			}

			// Conversations are still processed when the unread-message list is null or empty.
			List pointHasUnreadMsgConversationList = DataBaseManager.queryPointConversations(this.context);

			SuningLog.i("ReadedMsgVersionRunnable", new StringBuilder("readed runnable point or group pointHasUnreadMsgConversationList size = ").append(pointHasUnreadMsgConversationList != null ? Integer.valueOf(pointHasUnreadMsgConversationList.size()) : Integer.valueOf(0)).toString());

			if (pointHasUnreadMsgConversationList != null)
				if (!(pointHasUnreadMsgConversationList.isEmpty()))
				{
					Iterator pointUnreadMsgConversationIterator = pointHasUnreadMsgConversationList.iterator();
					while (true)
					{
						if (!(pointUnreadMsgConversationIterator.hasNext())) {
							break;
						}
						ConversationEntity item = (ConversationEntity) pointUnreadMsgConversationIterator.next();

						// group conversations are skipped
						if ("2".equals(item.getChartType())) {
							SuningLog.i("ReadedMsgVersionRunnable", "readed runnable  group conversation continue");

							continue;
						}

						// Each conversation gets a fresh callback bound to this runnable, which
						// supplies its context and submitUserTask.
						ReadMsgVerProcessor pointReadMsgVerProcessor = new ReadMsgVerProcessor(this.context, new ConversationReadCallback(this, item));

						pointReadMsgVerProcessor.requestReadMsgVer(this.userInfo.custNum, item.getContactId(), item.getAppcode(),

								item.getChannelId(), "", item.getChartType());
					}
				}
		}
		// Reached after type 0 work, or after all type 1 requests have been issued, but not after
		// the early returns.
		SuningLog.i("ReadedMsgVersionRunnable",
				new StringBuilder("readed runnable end").toString());
	}

	/**
	 * Called by the callbacks after they change read state. It queues an UnreadNumNoticeRunnable
	 * for the local user's service on ReadExecutor's single thread, and does nothing when no local
	 * user is set.
	 */
	final void submitUserTask()
	{
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15393, new Class[0], Void.TYPE).isSupported)
		{
			return;
		}
		if (YXBaseChatService.getLocalUserInfo() != null)
			ReadExecutor.execute(
					new UnreadNumNoticeRunnable(this.context, YXBaseChatService.getLocalUserInfo().getUserService()));
	}
}
