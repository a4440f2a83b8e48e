/*
 * Applies a channel-update response. On failure it reports 458790; on success it writes the
 * returned channel info into stored conversations and reports 458789.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.net.result.SimpleNetResult;

public class ChannelInfoUpdateByIDResultListener implements SuningNetTask.OnResultListener{
    final ChannelInfoUpdateByIDProcessor owner;
    
    ChannelInfoUpdateByIDResultListener(ChannelInfoUpdateByIDProcessor o) {
        this.owner = o;
    }
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if(result == null || !result.isSuccess()){
            SuningLog.w("ChannelInfoUpdateByIDProcessor",
                    "_fun#onResult:result is empty");
            owner.sendResult(
                    458790, null);
            return;
        }else{
            // A successful result must be a SimpleNetResult, and its detail is the updated
            // channel.
            SimpleNetResult simpleNetResult = (SimpleNetResult) result;
            ChannelInfoEntity channelInfo = simpleNetResult.getDetail();
            SuningLog.i("ChannelInfoUpdateByIDProcessor",
                    "_fun#onResult:result success , channelInfo " + channelInfo);
            
            // The database is touched only for non-null detail, but 458789 is sent either way. A
            // handler may therefore receive 458789 as an empty message.
            if(channelInfo != null){
            	DataBaseManager.updateConversationWhenChannelInfoUpdate(owner.context, channelInfo);
            }
            
            owner.sendResult(
                    458789, simpleNetResult.getDetail());
        }
        
    }
    
    
}
