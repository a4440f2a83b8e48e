/*
 * Turns the raw network result of the channel-and-customer query into Callback2 calls on the
 * owning processor.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.SimpleNetResult;

public class ChannelAndCustomerInfoResultListener implements SuningNetTask.OnResultListener {
    final ChannelAndCustomerInfoQueryProcessor owner;

    ChannelAndCustomerInfoResultListener(ChannelAndCustomerInfoQueryProcessor o) {
        this.owner = o;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // A null result and an unsuccessful result both map to onFailure with the fixed code
        // 39321. Nothing is delivered when the owner's callback is null.
        if (result == null || !result.isSuccess()) {
            SuningLog.w("ChannelAndCustomerInfoQueryProcessor",
                    "_fun#onResult:result is empty");
            if (owner.callback != null) {
                owner.callback.onFailure(39321);
            }
        } else {
            // On success the result must be a SimpleNetResult, or this cast throws
            // ClassCastException. Its detail is passed as the channel info and its extra as the
            // customer info.
            SimpleNetResult simpleNetResult = (SimpleNetResult) result;
            SuningLog.i("ChannelAndCustomerInfoQueryProcessor",
                    "_fun#onResult:result success , channelInfo " + simpleNetResult.getDetail());
            SuningLog.i("ChannelAndCustomerInfoQueryProcessor",
                    "_fun#onResult:result success , customerInfo " + simpleNetResult.getExtra());
            if (owner.callback != null) {
                owner.callback.onSuccess(simpleNetResult.getDetail(), simpleNetResult.getExtra());
            }
        }
    }
}
