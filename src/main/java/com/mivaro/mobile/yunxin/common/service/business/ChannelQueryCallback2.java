/*
 * Passes the result of a channel and customer info query to a NewMessageBusiness.ChannelUpdateTask
 * and logs each outcome. A successful query hands both entities through unchanged. A failed one
 * logs the error code and hands through two nulls, so the task's onChannelQueryResult runs once
 * per query either way and must accept null input.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.common.processor.ChannelAndCustomerInfoQueryProcessor;

public class ChannelQueryCallback2 implements ChannelAndCustomerInfoQueryProcessor.Callback2 {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Task that receives the query outcome; it is set once in the constructor and never replaced.
     */
    final NewMessageBusiness.ChannelUpdateTask callback;

    ChannelQueryCallback2(NewMessageBusiness.ChannelUpdateTask task) {
        this.callback = task;
    }

    @Override
    public void onSuccess(ChannelInfoEntity channelInfo, CustomerInfoEntity customerInfo) {
        // When a registered patch handles this call, PatchProxy reports it as supported and the
        // method returns without running its own body; the same guard opens the failure path.
        if (PatchProxy.proxy(new Object[]{channelInfo, customerInfo}, this, quickRedirect, false, 15165, new Class[]{ChannelInfoEntity.class, CustomerInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewMessageBusiness", "_class#QueryChannelAndCustomerInfo:query channel info :" + channelInfo);
        SuningLog.i("NewMessageBusiness", "_class#QueryChannelAndCustomerInfo:query customer info :" + customerInfo);
        this.callback.onChannelQueryResult(channelInfo, customerInfo);
    }

    @Override
    public void onFailure(int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, quickRedirect, false, 15166, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("NewMessageBusiness", "_class#QueryChannelInfo:query channel info failed errorCode = " + errorCode);
        // The error code goes no further than the log, so the task sees only the two nulls and
        // cannot tell one failure from another.
        this.callback.onChannelQueryResult(null, null);
    }
}
