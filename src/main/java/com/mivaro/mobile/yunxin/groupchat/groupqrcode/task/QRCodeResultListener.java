/*
 * Result listener for GroupQRCodeTask that maps each result to exactly one QRCodeCallback call, or
 * to none when the task has no callback. A missing or unsuccessful result, or null data, calls
 * onFailure(null).
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.GroupQRCodeResult;

public class QRCodeResultListener implements SuningNetTask.OnResultListener {
    final GroupQRCodeTask task;

    QRCodeResultListener(GroupQRCodeTask task) {
        this.task = task;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (this.task.callback == null) {
            return;
        }

        // 数据解析
        if (result != null && result.isSuccess()) {
            // The cast relies on GroupQRCodeTask parsing the body as GroupQRCodeResult.
            GroupQRCodeResult codeResult = (GroupQRCodeResult) ((DataNetResult<GroupQRCodeResult>) result).getData();
            if (codeResult == null) {
                // 接口返回异常
                this.task.callback.onFailure(null);
                return;
            }
            // This is the inherited check, validFlag equal to "Y". Any of the three passed values
            // may be null, or false for the flag, if absent from the body.
            if (codeResult.isValid()) {
                this.task.callback.onSuccess(codeResult.getInfo(), codeResult.isOpen(), codeResult.getMember());
            } else {
                // For an invalid result, groupId is read as a status: "100" routes to onRejected,
                // and any other value, null included, routes to onFailure. Example: validFlag "N",
                // groupId "100" and qrCode "abc" give onRejected("abc").
                if ("100".equals(codeResult.getGroupId())) {
                    this.task.callback.onRejected(codeResult.getQrCode());
                } else {
                    this.task.callback.onFailure(codeResult.getQrCode());
                }
            }
        } else {
            // 接口返回异常
            SuningLog.w(BaseGroupJsonTask.tag, "_fun#onResult:result is empty");
            this.task.callback.onFailure(null);
        }
    }
}
