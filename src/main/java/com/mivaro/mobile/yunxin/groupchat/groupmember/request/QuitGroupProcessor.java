/*
 * Entry point for removing a group member. quitGroup checks its input and starts a
 * QuitGroupByAdminTask, whose outcome reaches the registered QuitCallback through a
 * QuitGroupResultListener.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember.request;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * @描述：退群入口类
 */
public class QuitGroupProcessor {

    private Context context;

    public QuitGroupProcessor(Context context) {
        this.context = context;
    }

    /**
     * Package-private so QuitGroupResultListener can read it when a result arrives; if it is still
     * null then, the result is dropped.
     */
    QuitCallback callback;

    public interface QuitCallback {

        // 成功
        void onSuccess(boolean flag);

        // 失败
        void onFailure(String errorMsg);

    }

    /**
     * A single listener, bound to this processor, serves every task this processor starts.
     */
    private SuningNetTask.OnResultListener resultListener = new QuitGroupResultListener(this);

    public void quitGroup(String sessionId, String groupId, String groupMemberId) {
        // Any empty argument returns with no request and no callback.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupMemberId)) {
            return;
        }
        QuitGroupByAdminTask yxQueryGroupInfoTask = new QuitGroupByAdminTask(context);
        yxQueryGroupInfoTask.setParams(sessionId, groupId, groupMemberId);
        yxQueryGroupInfoTask.setOnResultListener(resultListener);
        SuningLog.i("YXQuitGroupProcessor","_fun#post:yxQueryGroupInfoTask = " + yxQueryGroupInfoTask);
        yxQueryGroupInfoTask.execute();
    }

    public void setCallback(QuitCallback callback) {
        this.callback = callback;
    }

}
