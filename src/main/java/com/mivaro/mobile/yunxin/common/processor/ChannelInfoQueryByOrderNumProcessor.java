/*
 * Looks up channel info by order number, folds it into a ChatChannelInfo supplied by the caller,
 * and then posts it to a Handler. The channelBizInfo field is shared with the result listener,
 * which fills it in, or creates it when it is null. The caller's object is therefore changed in
 * place, and the same instance arrives as msg.obj. Each query builds a fresh task tied to the one
 * shared listener.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.task.ChannelInfoQueryByOrderNumTask;

/**
 * 
 * @see <b>description</b> 根据订单号查询频道信息
 * 
 */
public class ChannelInfoQueryByOrderNumProcessor {
    /**
     * Package-private because the listener writes to it. A later query on the same processor
     * overwrites the channel info of this same object.
     */
    ChatChannelInfo channelBizInfo;
    private Context context;
    private Handler handler;
    private SuningNetTask.OnResultListener resultListener = new ChannelInfoQueryByOrderNumResultListener(
            this);

    public ChannelInfoQueryByOrderNumProcessor(Context context, Handler handler,
            ChatChannelInfo channelBizInfo) {
        this.context = context;
        this.handler = handler;
        this.channelBizInfo = channelBizInfo;
    }

    public void queryChannelInfoByOrderNum(String channelId, String custNo, String appId,
            ProductsInfoEntity productInfo,String cityId
            , String eshopId,String entranceSource,String submitEnd, String isTW, String cmmdtyCatgCode){
        ChannelInfoQueryByOrderNumTask task = new ChannelInfoQueryByOrderNumTask(context);
        task.setQueryParams(channelId, custNo, appId, productInfo,cityId
                , eshopId,entranceSource,submitEnd, isTW, cmmdtyCatgCode);
        task.setOnResultListener(resultListener);
        SuningLog.i("ChannelInfoQueryByOrderNumProcessor",
                "_fun#post task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * With a null handler the result is dropped. Null channel info gives an empty message that
     * carries only the code.
     */
    void sendResult(int msgCode, ChatChannelInfo channelInfo){
    	if(handler != null){
	    	if(channelInfo != null){
	        	Message msg = new Message();
	        	msg.what = msgCode;
	        	msg.obj = channelInfo;
	        	handler.sendMessage(msg);
	    	}else{
	    		handler.sendEmptyMessage(msgCode);
	    	}
    	}
    }
}
