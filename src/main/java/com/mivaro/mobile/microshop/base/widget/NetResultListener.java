/*
 * Receives the outcome of each network task started from a BaseFragment and passes it to the
 * fragment's onNetResult overload that matches the task's class.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class NetResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseFragment baseFragment;

    NetResultListener(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[] { task, result }, this, changeQuickRedirect, false, 7788, new Class[] { SuningNetTask.class, SuningNetResult.class }, Void.TYPE).isSupported) {
            return;
        } 
        // 只在 Fragment 仍附着时分发结果
        if (!this.baseFragment.isAdded() || this.baseFragment.isDetached()) {
            return;
        }
        // Dispatch is by runtime type: SuningJsonTask is tested before SuningJsonArrayTask, and a
        // task of any other class has its result dropped with no callback.
        if (task instanceof SuningJsonTask) {
            this.baseFragment.onNetResult((SuningJsonTask) task, result);
        } else if (task instanceof SuningJsonArrayTask) {
            this.baseFragment.onNetResult((SuningJsonArrayTask) task, result);
        }
    }
}
