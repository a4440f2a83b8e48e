/*
 * Maps the push-setting response to a status for the owner: 0 with 458839 on success, otherwise
 * 458840 with 1 or 2.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class ConfigPushResultListener implements SuningNetTask.OnResultListener {
    final ConfigPushProcessor owner;

    ConfigPushResultListener(ConfigPushProcessor o) {
        this.owner = o;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if(result == null){
            owner.sendResult(458840, 1);
        } else if(!result.isSuccess()){
            if(result.getData() != null){
                owner.sendResult(458840, 2);
            }else{
                owner.sendResult(458840, 1);
            }
        }else{
            owner.sendResult(458839, 0);
        }
    }
}
