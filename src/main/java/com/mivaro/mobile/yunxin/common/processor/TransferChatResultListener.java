/*
 * Reports a chat transfer result to the processor's callback as a success flag and a tip text.
 * Nothing happens when no callback is set.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * 转接的网络请求结果监听
 */
public class TransferChatResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect chatPatch;
    final TransferChatProcessor processor;

    /**
     * Construct the listener
     *
     * @param processor
     */
    TransferChatResultListener(TransferChatProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, chatPatch, false, 14693, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported)
            return;

        if (processor.callback != null) {
            // Success requires both a non-null result and isSuccess().
            boolean isTransferSuccess = result != null && result.isSuccess();
            // The data is cast to String. A null result gives "", and a null or empty data string
            // also takes the fixed busy-or-offline tip on the next line, so the callback always
            // receives non-empty text.
            String resultData = result != null ? ((String) result.getData()) : "";
            String tip = TextUtils.isEmpty(resultData) ? "客服小姐姐现处于忙碌的状态或离线的状态（客服工作时间为早上7点到凌晨1点）" : resultData;
            processor.callback.onTransferResult(isTransferSuccess, tip);
        }
    }
}
