/*
 * Fetches subscription info for a category code, class code and category type. The outcome goes to
 * the SubscriptionCallback given at construction. fetchSubscriptionInfo starts a
 * GetSubscriptionInfoTask that reports to a shared SubscriptionInfoListener, which then calls
 * notifyCallback.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.task.GetSubscriptionInfoTask;

public class SubscriptionInfoProcessor {

    /**
     * Built in the field initializer with this, so one listener serves every fetch made by this
     * processor.
     */
    private SuningNetTask.OnResultListener resultListener = new SubscriptionInfoListener(this);

    private Context context;
    private SubscriptionCallback callback;

    public SubscriptionInfoProcessor(Context context, SubscriptionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void fetchSubscriptionInfo(String categoryCode, String classCode, int categoryType) {
        GetSubscriptionInfoTask infoTask = new GetSubscriptionInfoTask(context);
        infoTask.setParams(categoryCode, classCode, categoryType);
        SuningLog.i("GetSubscriptionInfoProcessor", "_fun#post:task = " + infoTask);
        infoTask.setOnResultListener(resultListener);
        infoTask.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        infoTask.execute();
    }


    /**
     * With a null callback the result is dropped; otherwise isSuccess chooses onSuccess with the
     * entity or onFailed.
     */
    final void notifyCallback(boolean isSuccess, SubscriptionEntity contactEntity) {
        if (callback != null) {
            if (isSuccess) {
                callback.onSuccess(contactEntity);
            } else {
                callback.onFailed();
            }
        }
    }

    public interface SubscriptionCallback {
        void onSuccess(SubscriptionEntity bean);

        void onFailed();
    }
}
