/*
 * Turns chat message events into numeric codes and passes each code, with the event attached, to
 * PointChatFragment.sendHandlerMsg.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;

/**
 * 单聊消息分发类
 * 
 */
public class ChatEventListener implements EventListener {
	/**
	 * Patch redirect checked by PatchProxy at the start of each method; when a patch reports the
	 * call as supported, the normal body is skipped.
	 */
	public static ChangeQuickRedirect patchRedirect;

	final PointChatFragment presenter;
	ChatEventListener(PointChatFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onEvent(MessageEvent2 event) {
		if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 13987, new Class[]{MessageEvent2.class}, Void.TYPE).isSupported) {
			return;
		}
		// Five actions map to five distinct codes: new incoming message, outgoing status change,
		// outgoing image progress, download progress and download complete; any other action is
		// ignored.
		if (event.getAction() == MessageAction.ACTION_IN_NEW_MSG) {
			presenter.sendHandlerMsg(524288, event);
		} else if (event.getAction() == MessageAction.ACTION_OUT_MSG_STATUS_CHANGED) {
			presenter.sendHandlerMsg(524291, event);
		} else if(event.getAction() == MessageAction.ACTION_OUT_IMAGE_PROGRESS) {
			presenter.sendHandlerMsg(524293, event);
		} else if (event.getAction() == MessageAction.ACTION_DOWNLOAD_PROGRESS) {//下载进度通知
			presenter.sendHandlerMsg(589861, event);
		} else if (event.getAction() == MessageAction.ACTION_DOWNLOAD_COMPLETE) {//下载完成
			presenter.sendHandlerMsg(589862, event);
		}
	}
}
