/*
 * Maps the channel business-info response onto the owner's sendResult. A null or failed result
 * sends 458756 with no data; otherwise it sends 458755 with the parsed channel info.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class ChannelBizInfoResultListener implements SuningNetTask.OnResultListener{
    final ChannelBizInfoQueryProcessor owner;
    
    ChannelBizInfoResultListener(ChannelBizInfoQueryProcessor o) {
        this.owner = o;
    }
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if(result == null || !result.isSuccess()){
            SuningLog.w("ChannelBizInfoQueryProcessor",
                    "_fun#onResult:result is empty");
            owner.sendResult(
                    458756, null);
            return;
        }else{
        	// A successful result must be a DataNetResult holding a ChatChannelInfo. If getData
        	// returns null, sendResult treats the 458755 call as a failure carrying that code.
        	DataNetResult dataResult = (DataNetResult)result;
            SuningLog.i("ChannelBizInfoQueryProcessor",
                    "_fun#onResult:result success , channelInfo " + dataResult.getData());
            ChatChannelInfo channelInfo = (ChatChannelInfo)dataResult.getData();
            owner.sendResult(
                    458755, channelInfo);
        }
        
    }
    
    
}
