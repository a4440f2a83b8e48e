/*
 * Starts a request for the last read message version of a conversation between two parties, each
 * given by an id, a channel and an app code. The result goes to a ReadMsgVerResultListener built
 * with this object. The callback field is package-private rather than private.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.GetReadMsgVerTask;

/**
 * 查询会话最后已读信息版本号
 */

public class ReadMsgVerProcessor {
    private Context context;
    /**
     * One listener per processor, created with this instance in the field initializer.
     */
    private SuningNetTask.OnResultListener resultListener = new ReadMsgVerResultListener(this);
    ReadMsgVerCallback callback;

    public ReadMsgVerProcessor(Context context, ReadMsgVerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * All six values are passed to setParams in the same order. Each call runs a new
     * GetReadMsgVerTask whose result arrives asynchronously.
     */
    public void requestReadMsgVer(String from, String to,
                                  String fchannel, String tchannel, String fappCode, String tappCode) {
        GetReadMsgVerTask task = new GetReadMsgVerTask(context);
        task.setParams(from, to, fchannel, tchannel, fappCode, tappCode);
        task.setOnResultListener(resultListener);
        SuningLog.i("GetReadMsgVerProcessor","_fun#get task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * onSuccess receives the version as a long, and onFailure carries no detail.
     */
    public interface ReadMsgVerCallback{
        void onSuccess(long version);

        void onFailure();
    }
}
