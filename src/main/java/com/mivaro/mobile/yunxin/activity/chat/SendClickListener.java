/*
 * On click, asks the presenter to submit with the flag set to false. It passes the conversation,
 * the product info, and a source code built from sourceChannel and sourceType, then clears the
 * input.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ChatUtils;

/**
 * 发送按钮点击事件，非带标示发送
 *
 */
public class SendClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    SendClickListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13886, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (this.chatFragment.presenter != null) {
                this.chatFragment.presenter.onSubmitClick(this.chatFragment.conversation, false, this.chatFragment.productsInfo,
                        ChatUtils.getSourceCode(this.chatFragment.sourceChannel, this.chatFragment.sourceType));
            }
            // The input is cleared even when presenter is null and nothing was submitted.
            this.chatFragment.clearInput();
        }
    }
}
