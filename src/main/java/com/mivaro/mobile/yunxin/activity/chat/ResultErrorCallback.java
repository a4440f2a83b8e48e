/*
 * Callback for a chat transfer result: it does nothing on success and shows the returned message
 * as a toast on failure.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.processor.TransferChatProcessor;

class ResultErrorCallback implements TransferChatProcessor.TransferChatCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    ResultErrorCallback(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }


    @Override
    public void onTransferResult(boolean success, String msg) {
        // On failure, msg is passed as given, so a null or empty msg goes straight to showToast.
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 13890, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported && !success) {
            this.chatFragment.showToast(msg);
        }
    }
}
