/*
 * Holds the message being cancelled and reacts when a cancel request sent by
 * MsgCancelHelper.sendCancelPacket fails. When onError is called, it looks up the cancel id
 * registered for that message, drops the registration and posts a failed MsgCancelEvent. onSuccess
 * does nothing.
 */
package com.mivaro.mobile.yunxin.common.service.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.service.callback.TimeoutCallback;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.MsgCancelEvent;

public final class CancelTimeoutCallback extends TimeoutCallback
{
	public static ChangeQuickRedirect patchRedirect;
	final MsgEntity msg;

	/**
	 * paramLong goes to the base class unchanged; MsgCancelHelper passes 10000L.
	 */
	CancelTimeoutCallback(long paramLong, MsgEntity paramMsgEntity)
	{
		super(paramLong);

		this.msg = paramMsgEntity;
	}

	@Override
	public void onError(String s, int i)
	{
		if (PatchProxy.proxy(new Object[] { s, new Integer(i) }, this, patchRedirect, false, 15233,

				new Class[] { String.class, Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}

		// The lookup returns an empty string once the mapping is gone, for example after
		// cancelMessage has already run. In that case no failure event is posted.
		String cancelId = MsgCancelHelper.getCancelId(this.msg.getMsgId());

		if (!(TextUtils.isEmpty(cancelId))) {
			MsgCancelHelper.unregister(this.msg.getMsgId());
			MsgCancelEvent msgCancelEvent = new MsgCancelEvent(MessageAction.ACTION_CANCEL_MESSAGE, cancelId, false);

			// The error text is fixed, and listeners receive it on an event whose flag is false.
			msgCancelEvent.setError("发送撤回消息超时");

			MessageNotifier.getInstance().notifyEvent(msgCancelEvent);
		}
	}

	@Override
	public void onSuccess(String s)
	{
	}
}
