/*
 * Base activity for store screens: it runs SuningNetTask requests with a shared loading indicator
 * and sends their results to typed onNetResult handlers. Each executeStoreNetTask overload ends in
 * the two-argument form. That form attaches a result listener and the activity's lifecycle
 * callbacks, marks loading as not cancelable and starts the task. The lifecycle callbacks show the
 * loading view when a task starts and hide it when the task is canceled or finished. Most methods
 * first pass the call to PatchProxy and return early when a patch handles it.
 */
package com.mivaro.mobile.smallshop.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class ShopBaseActivity extends SmallShopBaseActivity {

    /**
     * Patch entry point passed to each PatchProxy.proxy call here; when the returned result
     * reports isSupported, the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * SuningNetTask生命周期回调
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks () {
        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 12195, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            showLoadingView();
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 12196, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 12197, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            hideLoadingView();
        }
    };

    private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener () {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 12198, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Dispatch goes by runtime type to the matching onNetResult overload; a task of any
            // other SuningNetTask type gets no result callback.
            if (task instanceof SuningJsonTask) {
                onNetResult((SuningJsonTask) task, result);
            }
            if (task instanceof SuningJsonArrayTask) {
                onNetResult((SuningJsonArrayTask) task, result);
            }
        }
    };

    public final void executeStoreNetTask(final SuningJsonTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 12192, new Class[]{SuningJsonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        executeStoreNetTask(task, mNetResultLitener);
    }

    public final void executeStoreNetTask(final SuningJsonArrayTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 12193, new Class[]{SuningJsonArrayTask.class}, Void.TYPE).isSupported) {
            return;
        }
        executeStoreNetTask(task, mNetResultLitener);
    }

    /**
     * A null task is ignored and produces no callback. The caller's listener replaces the default
     * one, but the lifecycle callbacks and the non-cancelable loading flag are always applied, so
     * the loading view still shows and hides.
     */
    public final void executeStoreNetTask(final SuningNetTask task, final SuningNetTask.OnResultListener resultLitener) {
        if (PatchProxy.proxy(new Object[]{task, resultLitener}, this, changeQuickRedirect, false, 12194, new Class[]{SuningNetTask.class, SuningNetTask.OnResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task != null) {
            task.setOnResultListener(resultLitener);
            task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            task.setLoadingCancelable(false);
            // The task starts only after the listener and callbacks are set, so its start and
            // result events reach this activity.
            task.execute();
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }
}
