/*
 * Result handler for a group-leader binding request: a successful result does nothing, while a
 * failed one shows a long toast asking the user to complete the binding and then closes
 * MainActivity.
 */
package com.mivaro.mobile.microshop.base;

import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class GroupLeaderBindListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final MainActivity activity;

    GroupLeaderBindListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 7120, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the failure case is handled; finish() closes the activity that owns this listener.
        if (!result.isSuccess()) {
            Toast.makeText(activity, "请完成团长绑定", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
