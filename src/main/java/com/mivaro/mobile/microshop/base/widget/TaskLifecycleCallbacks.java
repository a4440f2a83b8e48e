/*
 * Drives the host fragment's loading view from a network task's lifecycle, using the task's
 * loading type to decide whether to show it at start and hide it at the end.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class TaskLifecycleCallbacks implements SuningNetTask.LifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseFragment baseFragment;

    TaskLifecycleCallbacks(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public <T> void onStart(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[] { task }, this, changeQuickRedirect, false, 7785, new Class[] { SuningNetTask.class }, Void.TYPE).isSupported) {
            return;
        } 
        // Type 0 shows nothing at start; any other type asks the fragment for a loading view,
        // cancelable as the task reports.
        if (task.getLoadingType() == 0) {
            return;
        } 
        this.baseFragment.showLoadingView(task.isLoadingCancelable());
    }

    @Override
    public <T> void onCanceled(SuningNetTask<T> suningNetTask) {
        if (PatchProxy.proxy(new Object[] { suningNetTask }, this, changeQuickRedirect, false, 7786, new Class[] { SuningNetTask.class }, Void.TYPE).isSupported) {
            return;
        } 
        // Cancellation hides the view regardless of loading type.
        this.baseFragment.hideLoadingView();
    }

    @Override
    public <T> void onFinished(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[] { task }, this, changeQuickRedirect, false, 7787, new Class[] { SuningNetTask.class }, Void.TYPE).isSupported) {
            return;
        } 
        // Type 2 leaves the view up after finishing, so type 0 only hides, type 2 only shows, and
        // other types show then hide.
        if (task.getLoadingType() == 2) {
            return;
        } 
        this.baseFragment.hideLoadingView();
    }
}
