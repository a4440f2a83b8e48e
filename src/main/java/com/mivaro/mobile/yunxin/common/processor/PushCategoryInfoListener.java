/*
 * Handles the push category info response and reports it twice, first as a handler message and
 * then through the callback. A null or failed result gives code 458784 and onFailure. Any other
 * result gives code 458777 and onSuccess with the PushCategoryInfoEntity.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

/**
 * 推送分类信息的结果回调
 */
public class PushCategoryInfoListener implements SuningNetTask.OnResultListener {

    final PushCategoryInfoProcessor processor;

    PushCategoryInfoListener(PushCategoryInfoProcessor processor){
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if(result == null || !result.isSuccess()){
            SuningLog.w("GetPushCategoryInfoProcessor","_fun#onResult:result is empty");
            processor.sendMessage(458784,null);
            processor.notifyCallback(false, null);
        }else{
            DataNetResult dataNetResult = (DataNetResult)result;
            // The payload can be null even on success. It is still reported as success, and
            // sendMessage then sends only the code.
            PushCategoryInfoEntity pushCategoryInfo = (PushCategoryInfoEntity)dataNetResult.getData();
            SuningLog.i("GetPushCategoryInfoProcessor","_fun#onResult:result success , push category info : " + dataNetResult.getData());
            processor.sendMessage(458777,pushCategoryInfo);
            processor.notifyCallback(true, pushCategoryInfo);
        }
    }
}
