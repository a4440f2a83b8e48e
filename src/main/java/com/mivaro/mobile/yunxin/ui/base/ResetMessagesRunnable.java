/*
 * Wraps a reset of the fragment's messages so it can be posted as a Runnable, always calling
 * resetMessages with false. The fragment is held by a plain reference until the task runs.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable to reset chat messages
 */
public class ResetMessagesRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final BaseChatFragment chatFragment;

    ResetMessagesRunnable(BaseChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16859,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        chatFragment.resetMessages(false);
    }
}
