/*
 * Runnable that holds a text string and gives it to ChatFragment.postText when run, so posting
 * happens on whatever queue runs the runnable.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

class TextPostRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    final String text;

    TextPostRunnable(ChatFragment chatFragment, String text) {
        this.chatFragment = chatFragment;
        this.text = text;
    }


    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13885, new Class[0], Void.TYPE).isSupported) {
            // text is fixed at construction, so the posted text is the one captured when the
            // runnable was created.
            ChatFragment.postText(chatFragment, text);
        }
    }
}
