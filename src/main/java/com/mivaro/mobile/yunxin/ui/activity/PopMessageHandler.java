/*
 * Handler that closes the pop message page when it receives a message whose what is 0; the base
 * Handler does nothing, so every other code is ignored.
 */
package com.mivaro.mobile.yunxin.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <用于处理PopWindow显示的部分>
 */
public class PopMessageHandler extends Handler {
	public static ChangeQuickRedirect patchRedirect;
	final PopMessageActivity activity;
	
	PopMessageHandler(PopMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 16583, new Class[]{android.os.Message.class}, Void.TYPE).isSupported) {
            return;
        }
		super.handleMessage(msg);
		if (msg.what == 0) {
			activity.closePage();
		}
	}
}
