/*
 * Handles the reply to a read-version request made for one conversation by
 * ReadedMsgVersionRunnable. On success, and only for chart type "3", it: marks that contact's
 * messages read up to the returned version; recounts unread messages. If the count differs from
 * the conversation's stored count, it then: writes the new count; posts an ACTION_IN_MSG_READ
 * event; asks the owner to queue an unread-count notice. Failures are ignored.
 */
package com.mivaro.mobile.yunxin.common.service.notice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.ReadMsgVerProcessor;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.ReadMsgEvent;

import java.util.UUID;

public class ConversationReadCallback
implements ReadMsgVerProcessor.ReadMsgVerCallback
{
	public static ChangeQuickRedirect patchRedirect;
	final ConversationEntity conversation;
	/**
	 * Supplies the context for database calls and the submitUserTask hook.
	 */
	final ReadedMsgVersionRunnable owner;

	ConversationReadCallback(
	ReadedMsgVersionRunnable owner, ConversationEntity conversation)
	{
		super();

		this.owner = owner;

		this.conversation = conversation;
	}

	@Override
	public void onSuccess(long readMsgVersion)
	{
		if (PatchProxy.proxy(new Object[] { new Long(readMsgVersion) },
				this, patchRedirect, false, 15395,

				new Class[] { Long.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		SuningLog.i("ReadedMsgVersionRunnable",
				new StringBuilder("readed runnable point onSuccess item = ").append(this.conversation).toString());

		SuningLog.i("ReadedMsgVersionRunnable",
				new StringBuilder("readed runnable  point onSuccess readMsgVersion = ").append(readMsgVersion)
						.toString());

		// Other chart types get no update here, even though the runnable sends requests for every
		// type except "2".
		if ("3".equals(this.conversation.getChartType()))
		{
			DataBaseManager.updatePointMessageReadStateByVersion(
					this.owner.context,
					this.conversation.getContactId(), readMsgVersion);

			int unreadNum = DataBaseManager.queryUnreadMsgCount(this.owner.context,
					this.conversation.getContactId());

			SuningLog.i("ReadedMsgVersionRunnable", new StringBuilder(
					"readed runnable point onSuccess after update  unreadNum = ").append(unreadNum).toString());

			// Compares against the count held on the conversation entity. A stored 5 against a
			// recount of 0 triggers the write and the event; 0 against 0 does not.
			if (this.conversation.getUnreadMsgCount() != unreadNum) {
				DataBaseManager.updatePointConversationUnreadMsgCount(this.owner.context,
						this.conversation.getContactId(), unreadNum);

				// The event id is a fresh random UUID rather than a message id.
				ReadMsgEvent readMsgEvent = new ReadMsgEvent(MessageAction.ACTION_IN_MSG_READ,
						UUID.randomUUID().toString());

				readMsgEvent.setChatType("3");
				readMsgEvent.setFrom(this.conversation.getContactId());
				readMsgEvent.setFromAppCode(this.conversation.getAppcode());
				readMsgEvent.setMsgVersion(readMsgVersion);
				MessageNotifier.getInstance().notifyEvent(readMsgEvent);
				// Runs only after the count changed, queueing the unread notice on the single read
				// thread.
				this.owner.submitUserTask();
			}
		}
	}

	@Override
	public void onFailure()
	{
	}
}
