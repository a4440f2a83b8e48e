package com.mivaro.mobile.yunxin.ui.activity;

import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;

/**
 * The customer-service chat screen as its fragments see it: which chat fragment shows, and a
 * restart of the chat when signing in failed.
 */
public interface ChatActivityInterface {

    /** Shows the chat fragment (added the first time, shown again after another fragment). */
    void showChatFragment();

    /** Starts the chat window again with a new chat fragment. */
    void onImageFailed();

    YunxinBaseFragment getCurrentFragment();
}
