package com.mivaro.mobile.yunxin.ui.base;

/**
 * Runs after the smooth scroll to the last message: puts the list exactly at its end, where a
 * smooth scroll over many rows may stop short.
 */
public class ScrollDelayRunnable implements Runnable {
    final BaseChatFragment chatFragment;

    ScrollDelayRunnable(BaseChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void run() {
        chatFragment.scrollToBottom();
    }
}
