/*
 * Follows the same path as the plain send button, but calls onSubmitClick with true. The other
 * arguments are the same: the conversation, the product info, and a source code from sourceChannel
 * and sourceType.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ChatUtils;

/**
 * 带标识的发送按钮点击事件
 *
 */
public class SendWithFlagClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    SendWithFlagClickListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13887, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (this.chatFragment.presenter != null) {
                // The source code uses sourceType here, while NewMessageRunnable builds it from
                // sourceSubType.
                this.chatFragment.presenter.onSubmitClick(this.chatFragment.conversation, true, this.chatFragment.productsInfo,
                        ChatUtils.getSourceCode(this.chatFragment.sourceChannel, this.chatFragment.sourceType));
            }
            // The input is cleared whether or not a presenter exists.
            this.chatFragment.clearInput();
        }
    }
}
