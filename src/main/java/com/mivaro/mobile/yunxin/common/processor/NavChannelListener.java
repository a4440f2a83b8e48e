/*
 * Handles the navigation channel response. A null or failed result sends code 458836 to the
 * NavChannelProcessor's handler, and any other result sends 458835 with the ChannelNavEntity.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelNavEntity;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

/**
 * description:获取机器人菜单响应
 */
public class NavChannelListener implements SuningNetTask.OnResultListener{
    final NavChannelProcessor processor;
    NavChannelListener(NavChannelProcessor processor){
    this.processor = processor;
}
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if(result == null || !result.isSuccess()){
            SuningLog.w("GetNewNavChannelProcessor", "_fun#onResult:result is empty");
            processor.sendMessage(458836, null);
        }else{
            // A successful result is cast to DataNetResult to read its payload. The payload may
            // still be null, in which case 458835 goes out as an empty message.
            DataNetResult dataNetResult = (DataNetResult) result;
            SuningLog.i("GetNewNavChannelProcessor", "_fun#onResult:result success , channelInfo " + dataNetResult.getData());
            ChannelNavEntity channelInfo = (ChannelNavEntity) dataNetResult.getData();
            if(channelInfo != null){
                // The tip is overwritten with the processor's defaultMessage: either the built-in
                // prompt or the text given to the three-argument constructor.
                channelInfo.setTip(processor.defaultMessage);
            }
            processor.sendMessage(458835, channelInfo);
        }
    }
}
