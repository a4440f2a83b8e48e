/*
 * Requests one page of orders and posts the parsed list to a Handler. queryOrderList starts a new
 * task for each page. CrmOrderListResultListener turns the response into a list and calls
 * sendResult with a success or failure message id. This processor has no callback interface, so a
 * null handler means results are dropped.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.OrderDetailEntity;
import com.mivaro.mobile.yunxin.common.task.CrmOrderListTask;

import java.util.List;

/**
 * Description : 查询订单列表，封装
 */
public class CrmOrderListProcessor {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * The only channel for results. Messages are handled on the thread of this handler's Looper.
     */
    private Handler handler;
    public CrmOrderListProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void queryOrderList(String pageNumber){
        if (PatchProxy.proxy(new Object[]{pageNumber}, this, patchRedirect, false, 14647, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CrmOrderListTask queryTask = new CrmOrderListTask(context);
        queryTask.setOnResultListener(resultListener);
        // The page number is kept as a String and handed to the task unchanged.
        queryTask.setPageNumber(pageNumber);
        SuningLog.i("QueryCrmOrderListProcessor", "_fun#post:task = " + queryTask);
        queryTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        queryTask.execute();
    }

    /**
     * Bound to this processor at field initialization and reused by every page request.
     */
    private SuningNetTask.OnResultListener resultListener = new CrmOrderListResultListener(this);

    /**
     * Package-private entry point for the result listener: 458791 arrives with the list (possibly
     * null) and 458792 with null.
     */
    final void sendResult(int messageId, List<OrderDetailEntity> obj) {
        if (PatchProxy.proxy(new Object[]{messageId, obj}, this, patchRedirect, false, 14648, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // A new Message is built for each result, with the id in what and the list, or null,
            // in obj.
            Message message = new Message();
            message.what = messageId;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

}
