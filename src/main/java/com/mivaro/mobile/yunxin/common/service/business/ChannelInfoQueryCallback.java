/*
 * Connects a channel info query back to its order-confirm task. A successful result goes to the
 * task's applyChannelInfo, which drains that channel's waiting messages. A failure only logs a
 * warning and leaves the queued messages untouched.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.processor.ChannelInfoProcessor;

public class ChannelInfoQueryCallback implements ChannelInfoProcessor.ChannelInfoCallback {

    final OrderConfirmBusiness.OrderChannelQueryTask task;

    ChannelInfoQueryCallback(OrderConfirmBusiness.OrderChannelQueryTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ChannelInfoEntity entity) {
        task.applyChannelInfo(entity);
    }

    @Override
    public void onError() {
        SuningLog.w("OrderConfirmBusiness", "_class#QueryChannelInfo: query failed");
    }
}
