/*
 * Scrolls NoticeMessageFragment's list view back to its first row by selecting position 0.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollToTopRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final NoticeMessageFragment chatActivity;
    ScrollToTopRunnable(NoticeMessageFragment chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void run() {
        // If a patch handles run, the list is not scrolled.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chatActivity.listView.setSelection(0);
    }

}
