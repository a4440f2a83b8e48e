/*
 * Sends a login-out request for a session and user, and reports the outcome through a
 * LoginOutCallback supplied at construction. submitLoginOut builds and runs the task with a
 * LoginOutResultListener. That listener reads the callback field and calls onSuccess, or onFailure
 * with a reason code.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.LoginOutTask;

/**
 * @des 登出处理
 */

public class LoginOutProcessor {
    private Context context;//上下文对象
    //任务返回值事件监听对象
    private SuningNetTask.OnResultListener resultListener = new LoginOutResultListener(this);

    /**
     * 登出回调
     */
    LoginOutProcessor.LoginOutCallback callback;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The callback may be null. The listener checks it before every call, so a null callback just
     * drops the outcome.
     */
    public LoginOutProcessor(Context context, LoginOutCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void submitLoginOut(String sessionId, String userId) {
        if (PatchProxy.proxy(new Object[]{sessionId, userId}, this, changeQuickRedirect, false, 14710, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginOutTask task = new LoginOutTask(context);
        task.setSessionAndUser(sessionId, userId);
        task.setOnResultListener(resultListener);
        SuningLog.i("YXLoginOutProcessor", "_fun#post:task = " + task);
        task.execute();
    }

    /**
     * 返回消息回调
     */
    public interface LoginOutCallback {
        void onSuccess();

        void onFailure(int reason);
    }
}
