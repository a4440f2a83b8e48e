/*
 * Ties a network task's lifecycle to the activity's loading dialog: the start of a task may show
 * it, a cancel always hides it, and a finish hides it for every loading type except 2.
 */
package com.mivaro.mobile.ebuy.barcode.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class TaskLifecycleCallbacks implements SuningNetTask.LifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BarcodeBaseActivity activity;

    TaskLifecycleCallbacks(BarcodeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onStart(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 3284, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loading type 0 shows no dialog; any other type shows it, cancelable as the task says.
        if (task.getLoadingType() == 0)
            return;
        activity.showLoadingDialog(task.isLoadingCancelable());
    }

    @Override
    public <T> void onCanceled(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 3285, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // A cancel dismisses the dialog whatever the task's loading type.
        activity.dismissLoadingDialog();
    }

    @Override
    public <T> void onFinished(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 3286, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loading type 2 leaves the dialog showing after the task finishes; every other type
        // dismisses it, including type 0, whose start never showed one here.
        if (task.getLoadingType() == 2)
            return;
        activity.dismissLoadingDialog();
    }
}
