/*
 * Requests one page of subscriptions through a SubscriptionListTask tagged with the subscription
 * info activity's class name. The result goes to a SubscriptionListResultListener, which reads the
 * package-private callback field and passes it either the PageEntity or null. Each
 * loadSubscriptions call starts a new task, and the callback fires once for each result that
 * listener receives.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PageEntity;
import com.mivaro.mobile.yunxin.common.task.SubscriptionListTask;

public class SubscriptionListProcessor {
    SubscriptionListCallback callback;

    public SubscriptionListProcessor(Context context, SubscriptionListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static ChangeQuickRedirect chatPatch;

    private String subscribeId;
    private Context context;
    private SuningNetTask.OnResultListener resultListener = new SubscriptionListResultListener(this);

    public void loadSubscriptions(String subscribeId, int start, int pageSize) {
        // start and pageSize are boxed only to hand them to the patch hook.
        if (PatchProxy.proxy(new Object[]{subscribeId, new Integer(start), new Integer(pageSize)}, this, chatPatch, false, 14689, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // A null or empty id is stored as "".
        this.subscribeId = TextUtils.isEmpty(subscribeId) ? "" : subscribeId;
        SubscriptionListTask task = new SubscriptionListTask(context);
        // Receives the subscribeId argument as passed in, not the normalized field above.
        task.setPageParams(subscribeId, start, pageSize);
        task.setOnResultListener(resultListener);
        SuningLog.i("SubscriptionListProcessor", "_fun#post task = " + task);
        task.setPageClassName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        task.execute();
    }


    /**
     * A null PageEntity means the request failed or returned no successful result.
     */
    public interface SubscriptionListCallback {
        void onSubscriptionList(PageEntity subscriptionListEntity);
    }
}
