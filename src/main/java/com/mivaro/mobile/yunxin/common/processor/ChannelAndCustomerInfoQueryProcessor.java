/*
 * Sends one network request for a channel together with a customer's info, and hands the two
 * parsed entities to a caller-supplied Callback2. Each query builds a fresh request task, attaches
 * the processor's single shared result listener and executes it. The listener reads the
 * package-private callback field to report either success or a failure code.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.common.task.ChannelAndCustomerInfoQueryRequest;

/**
 * 渠道信息(包含客户信息)查询
 * 
 * @see <b>description</b> 渠道信息(包含客户信息)查询
 */
public class ChannelAndCustomerInfoQueryProcessor {
    /**
     * Package-private so the result listener can read it; if it is left null, results are logged
     * but not delivered anywhere.
     */
    Callback2 callback;
    private Context context;
    private SuningNetTask.OnResultListener resultListener = new ChannelAndCustomerInfoResultListener(this);

    public static interface Callback2 {
        public void onSuccess(ChannelInfoEntity channelInfo, CustomerInfoEntity customerInfo);

        public void onFailure(int error);
    }

    public ChannelAndCustomerInfoQueryProcessor(Context context, Callback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    public void queryChannelAndCustomerInfo(String channelId, String custNo) {
        ChannelAndCustomerInfoQueryRequest task = new ChannelAndCustomerInfoQueryRequest(context);
        task.setParams(channelId, custNo);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        SuningLog.i("ChannelAndCustomerInfoQueryProcessor",
                "_fun#post task = " + task);
        task.execute();
    }
}
