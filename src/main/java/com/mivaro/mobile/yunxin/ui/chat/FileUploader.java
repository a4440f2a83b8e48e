package com.mivaro.mobile.yunxin.ui.chat;

import android.app.Activity;

import com.mivaro.mobile.yunxin.ui.activity.ChatActivityInterface;
import com.mivaro.mobile.yunxin.ui.base.BaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;

/**
 * Sends a text on behalf of the chat screen (BaseChatFragment.sendViaHelper, e.g. a chat label
 * whose action is "send text"): it goes out as a text message of the chat the screen shows now.
 */
public class FileUploader {
    private final Activity activity;

    public FileUploader(Activity activity) {
        this.activity = activity;
    }

    public void upload(String text, Void unused) {
        if (!(activity instanceof ChatActivityInterface)) {
            return;
        }
        YunxinBaseFragment fragment = ((ChatActivityInterface) activity).getCurrentFragment();
        if (fragment instanceof BaseChatFragment) {
            ((BaseChatFragment) fragment).sendTypedMessage(0, text, null, "");
        }
    }
}
