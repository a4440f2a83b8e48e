package com.mivaro.mobile.yunxin.common.net.task;

import android.content.Context;
import com.mivaro.mobile.yunxin.common.task.NoticePushTask;

/**
 * Reports that the user opened the push message with this id (the notice click log).
 */
public class PushLogTask extends NoticePushTask {

    public PushLogTask(Context context, String msgId) {
        super(context, msgId);
    }
}
