/*
 * Result listener for GroupInfoTask that maps each result to one GroupInfoCallback call. A missing
 * or unsuccessful result, or null data, calls onFailure(null, null). A bean whose groupId is "0"
 * passes its detail to onSuccess, and any other bean calls onFailure with its own groupId and
 * qrCode, so the server's values reach the caller.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.GroupInfoBean;

public class GroupInfoResultListener implements SuningNetTask.OnResultListener {
    final GroupInfoTask task;

    GroupInfoResultListener(GroupInfoTask task) {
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
            // The cast relies on GroupInfoTask parsing the body as GroupInfoBean.
            GroupInfoBean infoBean = (GroupInfoBean) ((DataNetResult<GroupInfoBean>) result).getData();
            if (infoBean == null) {
                // 接口返回异常
                this.task.callback.onFailure(null, null);
                return;
            }
            // This uses GroupInfoBean's override, so the test is groupId equal to "0" rather than
            // validFlag. A valid bean may still carry a null detail.
            if (infoBean.isValid()) {
                this.task.callback.onSuccess(infoBean.getDetail());
            } else {
                this.task.callback.onFailure(infoBean.getGroupId(), infoBean.getQrCode());
            }
        } else {
            // 接口返回异常
            SuningLog.w(BaseGroupJsonTask.tag, "_fun#onResult:result is empty");
            this.task.callback.onFailure(null, null);
        }
    }
}
