/*
 * Sets the push setting for a device and channel, and posts the outcome to a Handler. pushConfig
 * stores the channel id on the processor. The result listener later calls sendResult, which
 * attaches that stored id to the message.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.ConfigPushTask;

/**
 * 
 * @see <b>description</b> 设置推送
 * 
 */
public class ConfigPushProcessor {
    /**
     * Overwritten on each pushConfig. If a second call starts before the first result returns,
     * both messages carry the later id.
     */
    private String channelId;
    private Context context;
    private Handler handler;
    private SuningNetTask.OnResultListener resultListener = new ConfigPushResultListener(this);

    public ConfigPushProcessor(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
    }

    public void pushConfig(String deviceId, String channelId, int pushCode){
        this.channelId = channelId;
        ConfigPushTask task = new ConfigPushTask(context);
        task.setPushParams(deviceId, channelId, String.valueOf(pushCode));
        SuningLog.i("ConfigPushProcessor", "_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        task.execute();
    }
    
    /**
     * arg1 receives the status chosen by the listener, not the code that was passed to pushConfig.
     */
    void sendResult(int msgCode, int pushCode){
    	if(handler != null){
	        Message msg = new Message();
	        msg.what = msgCode;
	        msg.arg1 = pushCode;
	        msg.obj = channelId;
	        handler.sendMessage(msg);
    	}
    }
}
