/*
 * Wraps a call to the fragment's reloadConversation so it can be posted as a Runnable. The
 * fragment is held by a plain reference until the task runs.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable to reload chat messages
 */
public class ReloadChatRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final BaseChatFragment chatFragment;

    ReloadChatRunnable(BaseChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16860,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        chatFragment.reloadConversation();
    }
}
