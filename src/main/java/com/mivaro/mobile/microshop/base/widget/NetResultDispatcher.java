/*
 * Network result listener that routes each finished task back into the owning activity's
 * onNetResult overload that matches the task's type.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class NetResultDispatcher implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final SuningActivity activity;

    NetResultDispatcher(SuningActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, patchRedirect, false, 7725,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results that arrive after the activity has started finishing are dropped, so onNetResult
        // does not run on a closing screen.
        if (this.activity.isFinishing()) {
            return;
        }
        // The two checks are separate ifs rather than else-if; a task of any other SuningNetTask
        // type matches neither and is ignored.
        if (suningNetTask instanceof SuningJsonTask) {
            this.activity.onNetResult((SuningJsonTask) suningNetTask, suningNetResult);
        }
        if (suningNetTask instanceof SuningJsonArrayTask) {
            this.activity.onNetResult((SuningJsonArrayTask) suningNetTask, suningNetResult);
        }
    }
}
