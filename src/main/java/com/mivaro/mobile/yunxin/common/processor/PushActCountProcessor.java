/*
 * Fires a one-shot PushAckCountTask that reports acknowledgement contents for a uid, with no
 * result listener attached. Nothing is sent when contents is empty, or when
 * NetworkSpeedUtils.isNetworkSpeedUp returns true for the context.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.PushAckCountTask;
import com.mivaro.mobile.yunxin.common.util.NetworkSpeedUtils;

public class PushActCountProcessor {

    private Context context;

    public PushActCountProcessor(Context context) {
        this.context = context;
    }

    public void pushActCount(String uid, String contents) {
        SuningLog.i("PushActCountProcessor", "_fun#post:uid = " + uid);
        if (TextUtils.isEmpty(contents)) {
            SuningLog.w("PushActCountProcessor", "_fun#post:contents is empty");
            return;
        }

        // Runs after the empty-contents check, so empty input is logged as such even when this
        // check would also skip the send.
        if(NetworkSpeedUtils.isNetworkSpeedUp(context)){
        	return;
        }
        PushAckCountTask task = new PushAckCountTask(context);
        task.setParams(uid, contents);
        SuningLog.i("PushActCountProcessor", "_fun#post:task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.SessiongsFragment");
        task.execute();
    }
}
