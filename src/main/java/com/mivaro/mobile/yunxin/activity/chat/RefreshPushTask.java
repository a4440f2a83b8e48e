/*
 * Redraws the visible rows of the after-sale fragment's message list without touching adapter
 * data; it touches views, so it must run on the thread that owns them.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshPushTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SaleAfterChannelFragment host;

    RefreshPushTask(SaleAfterChannelFragment fragment) {
        this.host = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14033, new Class[0], Void.TYPE).isSupported) {
            this.host.messageListView.invalidateViews();
        }
    }
}
