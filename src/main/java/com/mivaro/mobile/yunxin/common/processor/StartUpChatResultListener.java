/*
 * Handles the token task's result. On a non-null, successful result it logs the data, then stores
 * the processor's sessionId as the last uploaded push token and records the upload time in
 * preferences. On a null or failed result it only logs, and nothing is saved.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;

public class StartUpChatResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect chatPatch;

    final StartUpChatProcessor processor;

    /**
     * Construct the listener
     *
     * @param processor
     */
    StartUpChatResultListener(StartUpChatProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, chatPatch, false, 14686, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported)
            return;
        if (result != null && result.isSuccess()) {
            try {
                // The data is cast to String. A ClassCastException here, or any error while saving
                // to preferences, is swallowed by the catch below, so a failed save leaves the
                // stored token and time unchanged.
                String resultData = (String)result.getData();
                SuningLog.d("StartUpNewProcessor", "_fun#onResult:result success , result = " + resultData);
                //推送过token之后存在本地

                YunxinPreferenceUtil.saveLastUploadPushToken(processor.context, processor.sessionId);
                YunxinPreferenceUtil.saveLastUploadPushTime(processor.context);
            } catch (Throwable ignored) {
            }
        } else {
            SuningLog.d("StartUpNewProcessor", "_fun#onResult:result is empty");
        }
    }
}
