/*
 * Runs an ExistsCustomerManagerTask for a given value and, on a matching answer, returns template
 * text through a TemplateCallback. A TemplateResultListener bound to this processor reads the
 * callback field. It calls onTemplate only when the response meets its conditions.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.ExistsCustomerManagerTask;

public class TemplateProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private SuningNetTask.OnResultListener listener = new TemplateResultListener(this);
    TemplateCallback callback;

    public TemplateProcessor(Context context, TemplateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Each call starts a new task; all tasks share the one listener and callback.
     */
    public void queryTemplate(String model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14665,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        ExistsCustomerManagerTask task = new ExistsCustomerManagerTask(context);
        // The value given as model is the one set as the task's customer number.
        task.setCustomerNo(model);
        task.setOnResultListener(listener);
        SuningLog.i("QueryTemplateProcessor", "_fun#post:task = " + task);
        // Tags the request with the chat screen that issues it.
        task.setActivityName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * Called only when a template was found. Otherwise there is no call at all.
     */
    public interface TemplateCallback {
        void onTemplate(String template);
    }
}
