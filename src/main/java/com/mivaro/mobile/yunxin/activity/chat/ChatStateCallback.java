/*
 * Receives a user record and stores a ShopInfo built from it on PointChatFragment, replacing the
 * fragment's previous shopInfo.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.base.callback.MessageHandler;
import com.mivaro.mobile.yunxin.common.bean.ShopInfo;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;

public class ChatStateCallback extends MessageHandler {
	public static ChangeQuickRedirect patchRedirect;
	final PointChatFragment presenter;
	ChatStateCallback(PointChatFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onPacket(YxUserInfo result) {
		if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 13991, new Class[]{YxUserInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null result sets shopInfo to null instead of wrapping it, so later readers must handle
		// a missing shop.
		presenter.shopInfo = result == null ? null : new ShopInfo(result);
	}

	@Override
	public boolean shouldIntercept() {
		// Returns the patched result when a patch handles the call; otherwise uses
		// MessageHandler's default interception decision.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13992, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return super.shouldIntercept();
	}

}
