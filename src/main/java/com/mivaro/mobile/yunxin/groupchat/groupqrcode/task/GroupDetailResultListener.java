/*
 * Result listener for GroupDetailTask that turns each result into one call on the task's
 * ResultCallback2, or into none when the task has no callback. A missing or unsuccessful result,
 * or null data, calls onFailure(null). A bean whose validFlag is "Y" goes to onSuccess, and any
 * other bean calls onFailure with that bean's qrCode.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.QRCodeDetailInfo;

public class GroupDetailResultListener implements SuningNetTask.OnResultListener {
    final GroupDetailTask task;

    GroupDetailResultListener(GroupDetailTask task) {
        this.task = task;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // With no callback, the result is dropped without any log.
        if (this.task.callback == null) {
            return;
        }

        // 数据解析
        if (result != null && result.isSuccess()) {
            // The cast relies on GroupDetailTask parsing the body as QRCodeDetailInfo.
            QRCodeDetailInfo detailInfo = (QRCodeDetailInfo) ((DataNetResult<QRCodeDetailInfo>) result).getData();
            if (detailInfo == null) {
                // 接口返回异常
                this.task.callback.onFailure(null);
                return;
            }
            if (detailInfo.isValid()) {
                this.task.callback.onSuccess(detailInfo);
            } else {
                this.task.callback.onFailure(detailInfo.getQrCode());
            }
        } else {
            // 接口返回异常
            SuningLog.w(BaseGroupJsonTask.tag, "_fun#onResult:result is empty");
            this.task.callback.onFailure(null);
        }
    }
}
