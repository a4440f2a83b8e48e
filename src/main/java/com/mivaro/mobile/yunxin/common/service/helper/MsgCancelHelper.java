/*
 * Tracks cancel requests in flight and reports their outcome. sendCancelPacket builds a packet
 * from the message, records a mapping from that message's id to the cancel message's id, and sends
 * it with a CancelTimeoutCallback. That mapping is later removed by cancelMessage, by the
 * callback's onError, or by cancelWithReason and persistCancel. Each outcome posts an
 * ACTION_CANCEL_MESSAGE MsgCancelEvent through MessageNotifier, flagged true for success, or false
 * plus an error text for failure. Every static method first defers to the patch proxy and returns
 * its result when the proxy handles the call.
 */
package com.mivaro.mobile.yunxin.common.service.helper;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.message.body.MsgBody;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.MsgCancelEvent;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;

import java.util.concurrent.ConcurrentHashMap;

public class MsgCancelHelper
{
	public static ChangeQuickRedirect patchRedirect;
	// maps a message id to the id of its pending cancel message
	private static ConcurrentHashMap<String, String> cancelIdCache = null;

	/**
	 * Stores the pair only when both ids are non-empty, and creates the map on first use. A second
	 * call for the same msgId replaces the earlier cancel id. Any exception is swallowed.
	 */
	public static void register(String msgId, String cancelId)
	{
		if (PatchProxy.proxy(new Object[] { msgId, cancelId }, null, patchRedirect, true, 15225, new Class[] {
				String.class, String.class }, Void.TYPE).isSupported)
		{
			return;
		}
		try
		{
			if ((!(TextUtils.isEmpty(msgId))) && (!(TextUtils.isEmpty(cancelId)))) {
				if (cancelIdCache == null) {
					cancelIdCache = new ConcurrentHashMap();
				}
				cancelIdCache.put(msgId, cancelId);
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Removes the mapping for msgId if it is present. An empty id, or a cache that was never
	 * created, is ignored.
	 */
	public static void unregister(String msgId)
	{
		if (PatchProxy.proxy(new Object[] { msgId }, null, patchRedirect, true, 15226, new Class[] { String.class },
				Void.TYPE).isSupported)
		{
			return;
		}
		try
		{
			if ((!(TextUtils.isEmpty(msgId))) && (cancelIdCache != null) && (cancelIdCache.containsKey(msgId)))
				cancelIdCache.remove(msgId);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Returns true only when the cache exists and holds msgId. An empty id, a missing cache or an
	 * exception all give false.
	 */
	public static boolean isRegistered(String msgId)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { msgId }, null, patchRedirect, true, 15227, new Class[] { String.class },
				Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			if ((!(TextUtils.isEmpty(msgId))) && (cancelIdCache != null)) {
				return cancelIdCache.containsKey(msgId);
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}

	/**
	 * Returns the mapped cancel id, or an empty string when msgId is empty, the cache is not
	 * created or it holds no entry. CancelTimeoutCallback treats that empty string as "not
	 * registered".
	 */
	public static String getCancelId(String msgId)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { msgId }, null, patchRedirect, true, 15228, new Class[] { String.class },
				String.class);
		if (result.isSupported) {
			return ((String) result.result);
		}
		try
		{
			if ((!(TextUtils.isEmpty(msgId))) && (cancelIdCache != null)) {
				if (cancelIdCache.containsKey(msgId)) {
					return cancelIdCache.get(msgId);
				}
				return "";
			}
		}
		catch (Exception e) {
		}

		return "";
	}

	public static void sendCancelPacket(MsgEntity currentMsg, MsgEntity
	cancelMsg)
	{
		if (PatchProxy.proxy(new Object[] { currentMsg, cancelMsg }, null, patchRedirect, true, 15229,

				new Class[] { MsgEntity.class, MsgEntity.class }, Void.TYPE).isSupported) {
			return;
		}

		// Both messages must be non-null. Otherwise a warning is logged and nothing is registered
		// or sent.
		if (currentMsg == null) {
			SuningLog.w("MsgCancelHelper", "_fun#sendCancelPacket:currentMsg is null");

			return;
		}

		if (cancelMsg == null) {
			SuningLog.w("MsgCancelHelper", "_fun#sendCancelPacket:cancelMsg is null");

			return;
		}

		// Header and body both come from currentMsg; cancelMsg only supplies the id stored against
		// it.
		Header2 header = ChatManager.buildRequestInfo(currentMsg);
		MsgBody body = ChatManager.buildMessageContent(currentMsg);

		// Registration happens before the send, so the timeout callback and cancelMessage can
		// already find the cancel id.
		register(currentMsg.getMsgId(), cancelMsg.getMsgId());
		Packet packet = new Packet(header, body);

		// The callback receives 10000 as its timeout value, plus currentMsg, whose id it uses to
		// find the registration.
		ChatManager.getInstance().sendRequest(packet, new CancelTimeoutCallback(10000L, currentMsg));
	}

	public static void cancelMessage(Context context, String msgId)
	{
		if (PatchProxy.proxy(new Object[] { context, msgId }, null, patchRedirect, true, 15230, new Class[] {
				Context.class, String.class }, Void.TYPE).isSupported)
		{
			return;
		}

		// The id is read before unregister, because unregister drops it. If nothing was
		// registered, cancelId is empty and is still used for the update and the event.
		String cancelId = getCancelId(msgId);
		unregister(msgId);

		// Passes the message type value 229 together with the cancel id to the database update.
		DataBaseManager.updateMessageType(context, String.valueOf(229), cancelId);

		MsgCancelEvent msgCancelEvent = new MsgCancelEvent(MessageAction.ACTION_CANCEL_MESSAGE, cancelId, true);

		MessageNotifier.getInstance().notifyEvent(msgCancelEvent);
	}

	public static void cancelWithReason(String msgId, String reason)
	{
		if (PatchProxy.proxy(new Object[] { msgId, reason }, null, patchRedirect, true, 15231, new Class[] {
				String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}

		// Unlike cancelMessage, the event carries msgId itself rather than a looked-up cancel id,
		// and it reports failure with the caller's reason.
		unregister(msgId);

		MsgCancelEvent msgCancelEvent = new MsgCancelEvent(MessageAction.ACTION_CANCEL_MESSAGE, msgId, false);

		msgCancelEvent.setError(reason);

		MessageNotifier.getInstance().notifyEvent(msgCancelEvent);
	}

	public static void persistCancel(Context context, String msgId, String
	cancelId)
	{
		if (PatchProxy.proxy(new Object[] { context, msgId, cancelId }, null, patchRedirect, true, 15232,

				new Class[] { Context.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}

		// Does the same update and success event as cancelMessage, but the caller supplies the
		// cancel id instead of it being read from the cache.
		unregister(msgId);

		DataBaseManager.updateMessageType(context, String.valueOf(229), cancelId);

		MsgCancelEvent msgCancelEvent = new MsgCancelEvent(MessageAction.ACTION_CANCEL_MESSAGE, cancelId, true);

		MessageNotifier.getInstance().notifyEvent(msgCancelEvent);
	}
}
