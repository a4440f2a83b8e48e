/*
 * Asks the server for the first messages of one subscription category and hands them to a
 * FirstSubscriptionCallback. queryFirstSubscriptionMsg builds a QueryFirstSubscriptionMsgTask and
 * starts it with a shared result listener. That listener reads the subscription field and reports
 * back through notifyResult, which picks onSuccess or onFailure. The entity given at construction
 * is passed through unchanged with either outcome, so the caller can tell which subscription the
 * answer belongs to.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.task.QueryFirstSubscriptionMsgTask;

import java.util.List;

public class FirstSubscriptionMsgProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FirstSubscriptionCallback callback;
    private Context context;
    /**
     * Package-private so the result listener can read it, and returned as it is in both callback
     * paths.
     */
    SubscriptionEntity subscription;
    /**
     * Created with this processor so that results reach notifyResult on this instance.
     */
    private SuningNetTask.OnResultListener resultListener = new FirstSubscriptionResultListener(this);

    public FirstSubscriptionMsgProcessor(Context context, FirstSubscriptionCallback callback, SubscriptionEntity subscription) {
        this.context = context;
        this.callback = callback;
        this.subscription = subscription;
    }

    /**
     * Each call starts its own task, but all of them report through the same listener and the same
     * subscription field.
     */
    public void queryFirstSubscriptionMsg(String id, int categoryId) {
        if (PatchProxy.proxy(new Object[]{id, new Integer(categoryId)}, this, changeQuickRedirect, false, 14653,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        QueryFirstSubscriptionMsgTask task = new QueryFirstSubscriptionMsgTask(context);
        // The id and categoryId both go to the task as the query key.
        task.setCategory(id, categoryId);
        SuningLog.i("QueryFirstSubscriptionMsgProcessor", "_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        // Tags the request with the screen that issues it.
        task.setActivityName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        task.execute();
    }

    /**
     * A null callback makes this a no-op. On failure, msgData is not passed and the callback only
     * gets the subscription.
     */
    final void notifyResult(boolean success, SubscriptionEntity subscription, List<PushMsgEntity> msgData) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), subscription, msgData}, this,
                changeQuickRedirect, false, 14654,
                new Class[]{boolean.class, SubscriptionEntity.class, List.class}, void.class).isSupported) {
            return;
        }
        // Checked here, so listeners can report without testing for null themselves.
        if (callback != null) {
            if (success) {
                callback.onSuccess(subscription, msgData);
            } else {
                callback.onFailure(subscription);
            }
        }
    }

    /**
     * onSuccess can receive a null list if the server's data is null, because the listener casts
     * the data without checking it.
     */
    public interface FirstSubscriptionCallback {
        void onSuccess(SubscriptionEntity subscriptionEntity, List<PushMsgEntity> msgEntityList);

        void onFailure(SubscriptionEntity subscriptionEntity);
    }
}
