/*
 * Receives the channel-info task result for a ChannelInfoQueryProcessor and turns it into one
 * Handler message through the processor's sendResultMessage. On success it fills the processor's
 * channelInfo and sends it; on failure it sends an empty message. The processor's resultFlag picks
 * between two code pairs: when set, 589859 for success and 589860 for failure, otherwise 458755
 * and 458756.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class ChannelInfoResultListener implements SuningNetTask.OnResultListener {
    final ChannelInfoQueryProcessor processor;

    ChannelInfoResultListener(ChannelInfoQueryProcessor processor) {
        this.processor = processor;
    }


    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (result != null && result.isSuccess()) {
            // A successful result is cast to DataNetResult and its data to ChannelInfoEntity; a
            // result of another type throws ClassCastException here.
            ChannelInfoEntity channelInfoData = (ChannelInfoEntity) (((DataNetResult) result).getData());
            SuningLog.i("NewChannelInfoQueryByIDProcessor", "_fun#onResult:result success , channelInfo " + channelInfoData);
            // Lazily creates the target, so a processor built with a null channelInfo still has an
            // object to fill and send.
            if (processor.channelInfo == null) {
                processor.channelInfo = new ChatChannelInfo();
            }

            processor.channelInfo.setChannelInfo(channelInfoData);
            if (processor.resultFlag) {
                processor.sendResultMessage(589859, processor.channelInfo);
            } else {
                processor.sendResultMessage(458755, processor.channelInfo);
            }
        } else {
            SuningLog.w("NewChannelInfoQueryByIDProcessor", "_fun#onResult:result is empty");
            if (processor.resultFlag) {
                processor.sendResultMessage(589860, null);
            } else {
                processor.sendResultMessage(458756, null);
            }
        }
    }
}
