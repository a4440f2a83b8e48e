/*
 * Handles the evaluate task's result for RobotGuidanceProcessor. A successful result is read as a
 * DataNetResult whose data is a TemplateEntity and passed to onGuidanceLoaded; a null or failed
 * result calls onGuidanceFailed. Neither call happens when the processor has no callback set.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.TemplateEntity;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

@SuppressWarnings("ALL")
public class RobotGuidanceResultListener implements SuningNetTask.OnResultListener{
    public static ChangeQuickRedirect patchRedirect;
    final RobotGuidanceProcessor processor ;
    RobotGuidanceResultListener(RobotGuidanceProcessor processor){
        this.processor = processor ;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 14675,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != null && result.isSuccess()) {
            // Precondition: a successful result from this task is a DataNetResult holding a
            // TemplateEntity, and both casts here rely on it.
            DataNetResult dataNetResult = (DataNetResult) result;
            if (processor.guidanceCallback != null) {
                SuningLog.i("RobotGuidanceProcessor","_fun#onResult:result success , channelInfo " + dataNetResult.getData());
                // Null data passes through to onGuidanceLoaded as a null TemplateEntity.
                processor.guidanceCallback.onGuidanceLoaded((TemplateEntity) dataNetResult.getData());
            }
        }else{
            SuningLog.w("RobotGuidanceProcessor","_fun#onResult:result is empty");
            if (processor.guidanceCallback != null) {
                processor.guidanceCallback.onGuidanceFailed();
            }
        }


    }
}
