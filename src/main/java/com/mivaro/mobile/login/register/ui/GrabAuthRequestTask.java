/*
 * Starts a GetVerifyCodeTask for the activity's account, with the activity as the result listener,
 * and shows the activity's loading state unless identificationReceived is already set.
 */
package com.mivaro.mobile.login.register.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.register.task.GetVerifyCodeTask;

public class GrabAuthRequestTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final GrabAuthActivity activity;

    GrabAuthRequestTask(GrabAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GetVerifyCodeTask getVerifyCodeTask = new GetVerifyCodeTask(activity.account);
        // The id and the listener are set before execute(), so both are in place when the task
        // reports back.
        getVerifyCodeTask.setId(104);
        getVerifyCodeTask.setOnResultListener(activity);
        getVerifyCodeTask.execute();

        if (!activity.identificationReceived) {
            activity.showLoading();
        }
    }
}
