/*
 * Runnable that resets ChatFragment's input and bottom views, passing true to both, then resets
 * the message list header.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

class ResetRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    ResetRunnable(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }


    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13903, new Class[0], Void.TYPE).isSupported) {
            // The fragment's static helpers take the fragment as their first argument.
            // messageListView must be non-null by the time this runs.
            ChatFragment.resetInputView(this.chatFragment, true);
            ChatFragment.resetBottomView(this.chatFragment, true);
            this.chatFragment.messageListView.resetHeader();
        }
    }
}
