/*
 * Sends a logout request for a session id as a fire-and-forget network task. submitLogOut builds
 * the task, passes the chat fragment class name to onResultCode and runs it. No result listener is
 * attached, so no outcome comes back through this class.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.LogOutTask;

/**
 * @des 登出处理
 */

public class LogOutProcessor {
    private Context context;//上下文对象

    public static ChangeQuickRedirect patchRedirect;

    public LogOutProcessor(Context context) {
        this.context = context;
    }

    public void submitLogOut(String sessionId) {
        if (PatchProxy.proxy(new Object[]{sessionId}, this, patchRedirect, false, 14709, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogOutTask task = new LogOutTask(context);
        task.setSessionId(sessionId);
        SuningLog.i("YXLogOutProcessor", "_fun#post:task = " + task);
        task.onResultCode("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

}
