package com.mivaro.mobile.login.register.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.register.task.GetVerifyCodeTask;

/**
 * Requests a verify code for activity.account. It does the same as GrabAuthRequestTask, which
 * does the same for its own account.
 */
public class Register2RequestRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final Register2Activity activity;

    Register2RequestRunnable(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GetVerifyCodeTask getCodeTask = new GetVerifyCodeTask(activity.account);
        // Uses the same task id 104 as GrabAuthRequestTask.
        getCodeTask.setId(104);
        getCodeTask.setOnResultListener(activity);
        getCodeTask.execute();
        if (!activity.identificationDone) {
            activity.showLoading();
        }
    }
}
