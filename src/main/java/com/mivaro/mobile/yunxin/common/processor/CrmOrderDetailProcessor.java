/*
 * Fetches order details for one order item and page through a network task and returns the list to
 * a callback fixed at construction. queryOrderDetail builds and starts a new task on each call. A
 * CrmOrderDetailResultListener reads this object's callback field and always calls onSuccess,
 * passing null when the request fails.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.OrderDetailEntity;
import com.mivaro.mobile.yunxin.common.task.QueryCrmOrderDetailByOrderNumTask;

import java.util.List;

/**
 * Description : 查询订单详情，封装
 */
public class CrmOrderDetailProcessor {

    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Package-private so CrmOrderDetailResultListener can call it. It is set once in the
     * constructor and may be null, in which case results are dropped.
     */
    OrderListCallback callback;

    public CrmOrderDetailProcessor(Context context, OrderListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void queryOrderDetail(String orderItemNumber, String pageNumber) {
        if (PatchProxy.proxy(new Object[]{orderItemNumber, pageNumber}, this, patchRedirect, false, 14640, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        QueryCrmOrderDetailByOrderNumTask queryTask = new QueryCrmOrderDetailByOrderNumTask(context);
        // Both strings go to the task unchanged. Neither value is checked or parsed here.
        queryTask.setQueryParams(orderItemNumber, pageNumber);
        queryTask.setOnResultListener(resultListener);
        SuningLog.i("QueryCrmOrderDetailByOrderNumProcessor", "_fun#get task = " + queryTask);
        queryTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        queryTask.execute();
    }

    /**
     * A single listener built with this at field initialization and shared by every query from
     * this processor.
     */
    private SuningNetTask.OnResultListener resultListener = new CrmOrderDetailResultListener(this);

    public interface OrderListCallback {
        void onSuccess(List<OrderDetailEntity> orderDetailEntities);
    }
}
