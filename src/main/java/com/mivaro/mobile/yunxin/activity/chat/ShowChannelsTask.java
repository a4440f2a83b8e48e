/*
 * Scrolls the after-sale fragment's message list to the position in its contentHeight field, read
 * when the task runs rather than when it was posted, so a delayed run uses the latest value.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowChannelsTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SaleAfterChannelFragment host;

    ShowChannelsTask(SaleAfterChannelFragment fragment) {
        this.host = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14034, new Class[0], Void.TYPE).isSupported) {
            this.host.scrollToPosition(this.host.contentHeight);
        }
    }
}
