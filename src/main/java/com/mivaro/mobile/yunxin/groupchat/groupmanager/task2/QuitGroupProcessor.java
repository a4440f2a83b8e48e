/*
 * Starts a quit-group request and reports its outcome through a QuitGroupCallback. Each quitGroup
 * call builds a new QuitGroupTask, and all of them share one QuitGroupResultListener. That
 * listener reads this processor's callback field only when a result arrives, so setCallback can
 * still take effect if it is called after quitGroup.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class QuitGroupProcessor {

    private Context context;
    /**
     * Built with this processor so the listener can reach the callback field, which it reads
     * directly because the field is package-private.
     */
    private SuningNetTask.OnResultListener resultListener = new QuitGroupResultListener(this);

    QuitGroupCallback callback;
    
    public QuitGroupProcessor(Context context) {
        this.context = context;
    }

    /**
     * 退出群组
     */
    public void quitGroup(String sessionId, String groupId) {
        // An empty or null id returns at once: no request is sent and the callback is never
        // called.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(groupId)) {
            return;
        }
        QuitGroupTask quitGroupTask = new QuitGroupTask(context);
        quitGroupTask.setSessionIdAndGroupId(sessionId, groupId);
        quitGroupTask.setOnResultListener(resultListener);
        SuningLog.i("YXQuitGroupProcessor", "_fun#post:yxQueryGroupInfoTask = " + quitGroupTask);
        quitGroupTask.execute();
    }

    public interface QuitGroupCallback{
        void onResult(boolean success);

        void onFailure(String msg);
    }

    public void setCallback(QuitGroupCallback callback) {
        this.callback = callback;
    }
}
