/*
 * Moves a chat session to another channel. transfer replaces each of its five string arguments
 * with "" if null or empty, stores them, and runs a TransferChatByChannelTask tagged with the chat
 * fragment class. The result goes to a TransferChatResultListener built for this processor, which
 * reads the package-private callback and reports a success flag plus a tip text. The fields hold
 * the arguments of the latest transfer call, so a second call overwrites them, and toString shows
 * that latest request.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.TransferChatByChannelTask;

public class TransferChatProcessor {
    public static ChangeQuickRedirect chatPatch;
    private Context context;
    private String sessionId;
    private String chatId;
    private String transferChannelId;
    private String transferReason;
    private String transferExtra;
    /**
     * Built during field initialization; it only keeps this reference, so it sees the callback
     * assigned in the constructor when the result arrives.
     */
    private SuningNetTask.OnResultListener resultListener = new TransferChatResultListener(this);

    TransferChatCallback callback;

    public TransferChatProcessor(Context context, TransferChatCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void transfer(String sessionId,
                         String chatId,
                         String transferChannelId,
                         String transferExtra,
                         String transferReason) {
        // If a hot patch covers this method, PatchProxy runs it and no task is created.
        if (PatchProxy.proxy(new Object[]{sessionId, chatId, transferChannelId, transferExtra, transferReason}, this, chatPatch, false, 14691, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        // All five values are normalized the same way, so the task and toString receive "" rather
        // than null.
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.chatId = TextUtils.isEmpty(chatId) ? "" : chatId;
        this.transferChannelId = TextUtils.isEmpty(transferChannelId) ? "" : transferChannelId;
        this.transferReason = TextUtils.isEmpty(transferReason) ? "" : transferReason;
        this.transferExtra = TextUtils.isEmpty(transferExtra) ? "" : transferExtra;

        TransferChatByChannelTask transferChatTask = new TransferChatByChannelTask(context);
        // The order is extra then reason, following the transfer signature rather than the order
        // in which the fields are declared.
        transferChatTask.setTransferParams(this.sessionId, this.chatId, this.transferChannelId,this.transferExtra, this.transferReason);
        SuningLog.i("TransferChatByChannelProcessor", "_fun#post task = " + transferChatTask);
        transferChatTask.setOnResultListener(resultListener);
        transferChatTask.setPageClassName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        transferChatTask.execute();
    }

    /**
     * 转接回调接口
     */
    public interface TransferChatCallback {
        /**
         * isSuccess is false for a null or failed result, and result carries the returned text or
         * a fixed fallback tip when that text is empty.
         */
        void onTransferResult(boolean isSuccess, String result);
    }

    @Override
    public String toString() {
        // If a patch supplies toString, its string is returned unchanged.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, chatPatch, false, 14692, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // transferExtra is not part of this string; only context, session, chat, channel and
        // reason appear.
        return "TransferChatByChannelProcessor{" +
                "context=" + context +
                ", mSessionId='" + sessionId + '\'' +
                ", mChatId='" + chatId + '\'' +
                ", mTransferChannelId='" + transferChannelId + '\'' +
                ", mTransferReason='" + transferReason + '\'' +
                '}';
    }
}
