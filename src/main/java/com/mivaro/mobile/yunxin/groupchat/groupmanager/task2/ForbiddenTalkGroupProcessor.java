/*
 * Sends a forbidden-talk request for a group and routes the outcome to a registered callback. post
 * checks its arguments, then builds, configures and executes a ForbiddenTalkGroupTask. The shared
 * result listener reads this object's callback field only when the reply arrives, so setCallback
 * must run before that point for the outcome to be delivered.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 禁言处理类
 */

public class ForbiddenTalkGroupProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Package-visible so ForbiddenTalkGroupResultListener can read it; while it is null, results
     * are dropped.
     */
    ForbiddenTalkCallback callback;
    public ForbiddenTalkGroupProcessor(Context context){
        this.context = context;
    }

    /**
     * One listener instance is shared by every task this processor starts, and it always reports
     * to this processor.
     */
    private SuningNetTask.OnResultListener resultListener = new ForbiddenTalkGroupResultListener(this);


    /**
     * 禁言task
     */
    public void post(String sessionId, String groupId, String forbiddenTalk){
        if (PatchProxy.proxy(new Object[]{sessionId,groupId, forbiddenTalk}, this, changeQuickRedirect, false, 16280, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null argument stops the call before any task exists, so no request is sent
        // and no callback fires.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(forbiddenTalk )) {
            return ;
        }
        ForbiddenTalkGroupTask yxQueryGroupInfoTask = new ForbiddenTalkGroupTask(context);
        yxQueryGroupInfoTask.setParams(sessionId,groupId,forbiddenTalk);
        yxQueryGroupInfoTask.setOnResultListener(resultListener);
        SuningLog.i("YXForbiddenTalkGroupProcessor", "_fun#post:yxQueryGroupInfoTask = " + yxQueryGroupInfoTask);
        yxQueryGroupInfoTask.execute();
        return;
    }

    /**
     * 回调
     */
    public interface ForbiddenTalkCallback{
        void onForbiddenResult(boolean isSuccess);
        void onForbiddenError(String errMsg);
    }
    public void setCallback(ForbiddenTalkCallback callback){
        this.callback = callback;
    }
}
