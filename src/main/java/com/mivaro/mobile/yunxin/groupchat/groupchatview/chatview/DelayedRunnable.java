/*
 * Runnable that puts the fragment into load mode 1 and then asks it to load history messages.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final GroupChatFragment fragment;

    DelayedRunnable(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before the call so loadMode is already 1 when loadHistoryMsgs runs.
        this.fragment.loadMode = 1;
        this.fragment.loadHistoryMsgs();
    }
}
