/*
 * Asks for a store tip text for a store and staff name, and hands it to a StoreTipCallback. A
 * StoreTipResultListener bound to this processor receives the task's result and calls onStoreTip.
 * It calls it only when the request succeeds.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.QueryStoreTipTask;

public class StoreTipProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Shared by every task this processor starts, and it reads the callback field below.
     */
    private SuningNetTask.OnResultListener listener = new StoreTipResultListener(this);
    StoreTipCallback callback;

    public StoreTipProcessor(Context context, StoreTipCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * No checks are made here; the names go straight into the task's constructor.
     */
    public void queryStoreTip(String storeName, String staffName) {
        if (PatchProxy.proxy(new Object[]{storeName, staffName}, this, changeQuickRedirect, false, 14658,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The fixed "1" is passed as the task's first argument on every call.
        QueryStoreTipTask task = new QueryStoreTipTask(context, "1", storeName, staffName);
        task.setOnResultListener(listener);
        SuningLog.i("QueryStoreTipProcessor", "_fun#get task = " + task);
        // Tags the request with the chat screen that issues it.
        task.setActivityName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    public interface StoreTipCallback {
        void onStoreTip(String storeTip);
    }
}
