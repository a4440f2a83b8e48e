/*
 * Refreshes a single channel's info from the server by channel id and posts the result to a
 * Handler. Each call builds and executes a fresh task with the shared result listener. That
 * listener updates the local conversation store and then calls the package-private sendResult.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.task.ChannelInfoUpdateByIdTask;

/**
 * 
 * @see <b>description</b> 更新频道信息
 * 
 */
public class ChannelInfoUpdateByIDProcessor {
    private Handler handler;
    /**
     * Package-private so the result listener can pass it to the database update.
     */
    Context context;
    private SuningNetTask.OnResultListener resultListener = new ChannelInfoUpdateByIDResultListener(
            this);

    public ChannelInfoUpdateByIDProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void updateChannelInfoByID(String channelId){
        ChannelInfoUpdateByIdTask task = new ChannelInfoUpdateByIdTask(context);
        task.setChannelId(channelId);
        task.setOnResultListener(resultListener);
        SuningLog.i("ChannelInfoUpdateByIDProcessor",
                "_fun#post task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }
    
    /**
     * Null channel info yields an empty message with only the code. Nothing is sent when the
     * handler is null.
     */
    void sendResult(int msgCode,  ChannelInfoEntity channelInfo){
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
