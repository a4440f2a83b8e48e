/*
 * Delivers a network task's result to the activity's typed hooks and drops it once the activity is
 * finishing or destroyed.
 */
package com.mivaro.mobile.ebuy.barcode.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class TaskResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BarcodeBaseActivity activity;

    TaskResultListener(BarcodeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 3287, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results that arrive after finish() or onDestroy are discarded, so no subclass hook runs
        // on a screen that is going away.
        if (activity.isFinishing())
            return;
        // The two instanceof checks do not depend on each other, so a task of both types would
        // reach both hooks, and a task of neither type is ignored.
        if (task instanceof SuningJsonTask) {
            activity.onJsonResult((SuningJsonTask) task, result);
        }
        if (task instanceof SuningJsonArrayTask) {
            activity.onJsonArrayResult((SuningJsonArrayTask) task, result);
        }
    }
}
