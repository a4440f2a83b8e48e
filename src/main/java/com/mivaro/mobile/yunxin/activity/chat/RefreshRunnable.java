/*
 * Pull-to-refresh task for PointChatFragment: reloads the message list with loadMsgList(true),
 * then ends the list view's refresh state.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshRunnable implements Runnable {
	public static ChangeQuickRedirect patchRedirect;
	final PointChatFragment presenter;
	RefreshRunnable(PointChatFragment presenter) {
        this.presenter =presenter;
    }

    public void run() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13989, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		presenter. loadMsgList(true);
        // The refresh indicator is stopped only after the reload call returns.
        presenter.messageListView.stopRefresh();
    }
}
