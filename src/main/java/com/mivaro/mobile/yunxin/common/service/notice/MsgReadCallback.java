/*
 * Handles the reply to a read-version request made for one unread message by
 * ReadedMsgVersionRunnable. If the returned version has reached the message's own version, it:
 * updates read state for the message's channel up to that version; posts an ACTION_IN_MSG_READ
 * event describing the message; asks the owner to queue an unread-count notice. A lower version or
 * a failure changes nothing.
 */
package com.mivaro.mobile.yunxin.common.service.notice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.ReadMsgVerProcessor;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.ReadMsgEvent;

public class MsgReadCallback
implements ReadMsgVerProcessor.ReadMsgVerCallback
{
	public static ChangeQuickRedirect patchRedirect;
	final MsgEntity msg;
	final ReadedMsgVersionRunnable owner;

	MsgReadCallback(
	ReadedMsgVersionRunnable owner, MsgEntity msg)
	{
		super();

		this.owner = owner;

		this.msg = msg;
	}

	@Override
	public void onSuccess(long readMsgVersion)
	{
		if (PatchProxy.proxy(new Object[] { new Long(readMsgVersion) },
				this, patchRedirect, false, 15394,

				new Class[] { Long.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		SuningLog.i("ReadedMsgVersionRunnable",
					new StringBuilder("readed runnable os onSuccess item = ").append(this.msg).toString());

		SuningLog.i("ReadedMsgVersionRunnable",
				new StringBuilder("readed runnable os onSuccess readMsgVersion = ").append(readMsgVersion).toString());

		// Equal versions count as read. A message at version 12 is updated when 12 or more comes
		// back, and left alone at 11.
		if (readMsgVersion >= this.msg.getMsgVersion())
		{
			// The update is keyed by channel id and the returned version, not by this message's
			// id.
			DataBaseManager.updateMessageReadStateByVersion(this.owner.context,
					this.msg.getChannelId(), readMsgVersion);

			ReadMsgEvent readMsgEvent = new ReadMsgEvent(MessageAction.ACTION_IN_MSG_READ,
					this.msg.getMsgId());

			// Chat type "1" and the to-app code are fixed; the other fields are copied from the
			// message.
			readMsgEvent.setChatType("1");
			readMsgEvent.setFrom(this.msg.getFrom());
			readMsgEvent.setChatId(this.msg.getChatId());
			readMsgEvent.setChannelId(this.msg.getChannelId());
			readMsgEvent.setTo(this.msg.getTo());
			readMsgEvent.setFromAppCode(this.msg.getFromAppCode());
			readMsgEvent.setToAppCode("SNTZ");
			readMsgEvent.setMsgId(this.msg.getMsgId());
			readMsgEvent.setMsgVersion(readMsgVersion);
			MessageNotifier.getInstance().notifyEvent(readMsgEvent);
			this.owner.submitUserTask();
		}
	}

	@Override
	public void onFailure()
	{
	}
}
