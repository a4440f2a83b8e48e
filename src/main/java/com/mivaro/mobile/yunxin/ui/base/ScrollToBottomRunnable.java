package com.mivaro.mobile.yunxin.ui.base;

/**
 * Scrolls the chat list to its last message once the list has laid out (posted to the list).
 */
public class ScrollToBottomRunnable implements Runnable {
    final BaseChatFragment chatFragment;

    ScrollToBottomRunnable(BaseChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void run() {
        chatFragment.scrollToBottom();
    }
}
