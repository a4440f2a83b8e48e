/*
 * Deferred task that holds a text, session id and extra string and, when run, passes them to
 * PointChatFragment.sendSuggestMsg in that order.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConversationUpdateRunnable implements Runnable {
	public static ChangeQuickRedirect patchRedirect;

	final PointChatFragment presenter;
	/**
	 * Values are fixed at construction, so later changes in the fragment do not alter what is
	 * sent.
	 */
	final String text;
	final String sessionId;
	final String extra;
	ConversationUpdateRunnable(PointChatFragment presenter, String text,
			String sessionId, String extra) {
		this.presenter = presenter;
		this.text = text;
		this.sessionId = sessionId;
		this.extra = extra;
	}

	public void run() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13990, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		presenter.sendSuggestMsg(text, sessionId, extra);
	}

}
