/*
 * Reports the outcome of a ModifyGroupNameTask to that task's callback: first onComplete, then
 * exactly one of onSuccess or onFailure.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.BaseQRCodeInfo;

public class ModifyGroupNameResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ModifyGroupNameTask owner;

    ModifyGroupNameResultListener(ModifyGroupNameTask owner) {
        this.owner = owner;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 16293,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }

        // onComplete fires before the result is examined, for successes and failures alike.
        owner.callback.onComplete();

        // Success needs three things: a successful result, data that is a BaseQRCodeInfo, and
        // isValid() returning true on it. For example, a successful result whose info is not valid
        // still falls through to onFailure.
        if (result != null && result.isSuccess()) {
            Object object = result.getData();
            if (object != null && object instanceof BaseQRCodeInfo) {
                BaseQRCodeInfo basicInfo = (BaseQRCodeInfo) object;
                SuningLog.d("changeGoupName:" + basicInfo.getQrCode());
                if (basicInfo.isValid()) {
                    owner.callback.onSuccess();
                    return;
                }
            }
        }
        owner.callback.onFailure();
    }
}
