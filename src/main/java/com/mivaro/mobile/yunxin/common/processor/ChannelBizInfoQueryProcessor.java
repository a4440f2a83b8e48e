/*
 * Queries a channel's business info for a chat from ten request parameters, and reports the
 * outcome both to a Handler and, when set, to a Callback2. Each call builds and executes a fresh
 * request task wired to one shared result listener. The listener calls back into the
 * package-private sendResult with a message code and the parsed channel info, or with null on
 * failure. sendResult posts to the handler first, then notifies the callback.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.task.ChannelBizInfoQueryRequest;

public class ChannelBizInfoQueryProcessor {
    private Context context;
    /**
     * May be null; in that case only the callback path runs.
     */
    private Handler handler;
    private Callback2 callback;
    private SuningNetTask.OnResultListener resultListener = new ChannelBizInfoResultListener(this);

    public static interface Callback2 {
        public void onSuccess(ChatChannelInfo channelInfo);

        public void onFailure(int error);
    }

    public ChannelBizInfoQueryProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void queryChannelBizInfo(String channelId, String custNo, String appId, ProductsInfoEntity productInfo
                                    ,String cityId
            , String eshopId,String entranceSource,String submitEnd, String isTW, String cmmdtyCatgCode){
        ChannelBizInfoQueryRequest task = new ChannelBizInfoQueryRequest(context);
        task.setQueryParams(channelId, custNo, appId, productInfo,cityId
                , eshopId,entranceSource,submitEnd, isTW, cmmdtyCatgCode);
        task.setOnResultListener(resultListener);
        SuningLog.i("ChannelBizInfoQueryProcessor",
                "_fun#get task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * A non-null channel info travels as msg.obj with the given code and counts as success for the
     * callback. A null one sends an empty message, and msgCode itself becomes the callback's
     * failure code, for example 458756 from the listener's failure branch.
     */
    void sendResult(int msgCode, ChatChannelInfo channelInfo){
    	if(handler != null){
	    	if(channelInfo != null){
	        	Message msg = handler.obtainMessage();
	        	msg.what = msgCode;
	        	msg.obj = channelInfo;
	        	handler.sendMessage(msg);
	    	}else{
	    		handler.sendEmptyMessage(msgCode);
	    	}
    	}
    	
        if (callback != null) {
            if (channelInfo != null) {
                callback.onSuccess(channelInfo);
            } else {
                callback.onFailure(msgCode);
            }
        }
    }
}
