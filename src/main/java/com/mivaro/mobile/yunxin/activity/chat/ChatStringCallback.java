/*
 * Receives store tip text from StoreTipProcessor and passes it unchanged to
 * PointChatFragment.sendLocalTip.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.processor.StoreTipProcessor;

public class ChatStringCallback implements StoreTipProcessor.StoreTipCallback {
	public static ChangeQuickRedirect patchRedirect;

	final PointChatFragment presenter;
	ChatStringCallback(PointChatFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStoreTip(String tipMsg) {
		// When a patch handles the call, the tip is not forwarded at all.
		if (PatchProxy.proxy(new Object[]{tipMsg}, this, patchRedirect, false, 13988, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		presenter.sendLocalTip(tipMsg);
	}

}
