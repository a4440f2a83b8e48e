/*
 * Bridges a network task's lifecycle to the owning activity's loading view: starting a task may
 * show the view, and cancelling or finishing it hides it, with the task's loading type deciding
 * whether either step runs. Every callback first offers the call to the Robust PatchProxy and
 * skips its own body when that redirect reports the call as supported.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class LoadingLifecycleCallbacks implements SuningNetTask.LifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity whose loading view is shown and hidden; set once by the package-private
     * constructor.
     */
    final SuningActivity activity;

    LoadingLifecycleCallbacks(SuningActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onStart(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 7713,
                new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // loading type 0 shows no loading view
        if (task.getLoadingType() == 0) {
            return;
        }
        // Any type other than 0 shows the view, cancelable or not as the task reports.
        activity.showLoadingView(task.isLoadingCancelable());
    }

    @Override
    public <T> void onCanceled(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 7714,
                new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.hideLoadingView();
    }

    @Override
    public <T> void onFinished(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 7715,
                new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // loading type 2 keeps the loading view open after the task finishes
        if (task.getLoadingType() == 2) {
            return;
        }
        activity.hideLoadingView();
    }
}
