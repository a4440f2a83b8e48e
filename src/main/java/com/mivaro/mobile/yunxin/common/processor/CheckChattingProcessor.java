/*
 * Asks the server whether the current chat for a channel and customer can be reset, and reports
 * the answer to a Handler. Each check builds a fresh task tied to one shared result listener. That
 * listener picks the message code and calls the package-private sendResult.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.task.CheckChattingTask;

/**
 * 
 * @see <b>description</b> 判断能否重置会话
 * 
 */
public class CheckChattingProcessor {
    private Context context;
    private Handler handler;
    private SuningNetTask.OnResultListener resultListener = new CheckChattingResultListener(this);

    public CheckChattingProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void checkChatting(String channelId, String custNo) {
        CheckChattingTask task = new CheckChattingTask(this.context);
        task.setChannelAndCustNo(channelId, custNo);
        task.setOnResultListener(resultListener);
        SuningLog.i("CheckChattingProcessor",
                "_fun#post task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * Non-null channel info goes out as msg.obj, null sends an empty message, and a null handler
     * drops the result.
     */
    void sendResult(int msgCode, ChatChannelInfo channelInfo) {
        if (handler != null) {
            if (channelInfo != null) {
                Message msg = handler.obtainMessage();
                msg.what = msgCode;
                msg.obj = channelInfo;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(msgCode);
            }
        }
    }
}
