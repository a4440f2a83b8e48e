/*
 * Loads one page of orders, filtered by product id, and passes the RobotOrderEntity to a callback
 * fixed at construction. query starts a new task each time. CrmOrderListDialogResultListener reads
 * both the callback and the context fields: the context for statistics logging, the callback for
 * delivery.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.RobotOrderEntity;
import com.mivaro.mobile.yunxin.common.task.CrmOrderListDialogTask;

public class CrmOrderListDialogProcessor {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Package-private because the result listener uses it to fetch StatisticsUtils and ChatConfig
     * instances.
     */
    Context context;
    OrderListDialogCallback callback;

    public CrmOrderListDialogProcessor(Context context, OrderListDialogCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The page number is passed as an int, unlike the String page values used by the other order
     * processors.
     */
    public void query(int pageNum, String productId) {
        if (PatchProxy.proxy(new Object[]{pageNum, productId}, this, patchRedirect, false, 14645, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CrmOrderListDialogTask queryTask = new CrmOrderListDialogTask(context);
        queryTask.setQuery(pageNum, productId);
        queryTask.setOnResultListener(resultListener);
        SuningLog.i("QueryCrmOrderListDialogProcessor", "_fun#get task = " + queryTask);
        queryTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        queryTask.execute();
    }

    /**
     * One listener instance, bound to this processor, handles the result of every query.
     */
    private SuningNetTask.OnResultListener resultListener = new CrmOrderListDialogResultListener(this);

    public interface OrderListDialogCallback {
        void onSuccess(RobotOrderEntity robotOrderEntity);
    }
}
