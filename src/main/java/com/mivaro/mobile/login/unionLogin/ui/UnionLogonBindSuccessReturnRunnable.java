/*
 * Runnable that returns the bind-success activity's accessToken and scene to its caller as an OK
 * result and then finishes the activity; the result matches the confirm button's, but no statistic
 * is logged.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 返回绑定结果并关闭界面
 */
public class UnionLogonBindSuccessReturnRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindSuccessActivity activity;

    UnionLogonBindSuccessReturnRunnable(UnionLogonBindSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Values are read when run executes, so changes made to the activity after this runnable
        // is created are included.
        Intent result = new Intent();
        result.putExtra("accessToken", activity.accessToken);
        result.putExtra("scene", activity.scene);
        // The result is set before finish so the caller receives the token and scene.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
