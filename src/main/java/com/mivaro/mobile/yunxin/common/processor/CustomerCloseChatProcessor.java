/*
 * Closes the server-side conversation for a channel without reporting any outcome, since no result
 * listener is set on the task.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.CustomerCloseChatTask;

/**
 * 
 * @see <b>description</b> 顾客端关闭应用时关闭服务端会话
 * 
 */
public class CustomerCloseChatProcessor {
    private String channelId;
    private Context context;

    public CustomerCloseChatProcessor(Context context){
        this.context = context;
    }

    public void closeChat(String channelId){
        // A null or empty id is sent as an empty string.
        this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        CustomerCloseChatTask task = new CustomerCloseChatTask(context);
        task.setChatId(this.channelId);
        SuningLog.i("CustomerCloseChatProcessor", "_fun#post task = " + task);
        task.execute();
    }
}
