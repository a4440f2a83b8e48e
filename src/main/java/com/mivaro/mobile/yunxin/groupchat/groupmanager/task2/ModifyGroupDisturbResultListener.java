/*
 * Turns the outcome of a ModifyGroupDisturbTask into a call on the owning processor's current
 * callback. A null result or one marked unsuccessful becomes onFailure, and anything else becomes
 * onSuccess. Nothing happens when the processor has no callback at the moment the result arrives.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class ModifyGroupDisturbResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ModifyGroupDisturbProcessor owner;

    ModifyGroupDisturbResultListener(ModifyGroupDisturbProcessor owner) {
        this.owner = owner;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 16295,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }

        if (null != owner.callback) {
            if (null != result) {
                // The cast assumes the task returned a DataNetResult, as
                // ModifyGroupDisturbTask.parseResponse does. On failure its data is the server's
                // returnMsg text, so DataNetResult(false, "busy") leads to onFailure("busy").
                DataNetResult channelInfoDataNetResult = (DataNetResult) result;
                if (!result.isSuccess()) {
                    owner.callback.onFailure((String) channelInfoDataNetResult.getData());
                } else {
                    SuningLog.i("YXModifyGroupDisturbProcessor", "_fun#onResult:result success , channelInfo " + channelInfoDataNetResult.isSuccess());
                    // In this branch isSuccess() is already true, so onSuccess always receives
                    // true.
                    owner.callback.onSuccess(channelInfoDataNetResult.isSuccess());
                }
            } else {
                SuningLog.w("YXModifyGroupDisturbProcessor", "_fun#onResult:result is empty");
                owner.callback.onFailure(null);
            }
        }
    }
}
