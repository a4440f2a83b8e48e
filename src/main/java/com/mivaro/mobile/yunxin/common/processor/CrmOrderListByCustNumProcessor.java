/*
 * Queries a customer's order list, filtered by customer number, order page and shop id. It
 * delivers the RobotOrderEntity result either as a Handler message or to an OrderCallback. Each
 * constructor sets only one of the two, so sendResult reaches exactly one of them. queryOrderList
 * starts a task whose CrmOrderListByCustNumResultListener calls sendResult with a success or
 * failure message id.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.RobotOrderEntity;
import com.mivaro.mobile.yunxin.common.task.QueryCrmOrderListByCustNumTask;

/**
 * Description : 机器订单列表进行封装
 */
public class CrmOrderListByCustNumProcessor {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Set only by the first constructor. Results then arrive as messages on the thread of this
     * handler's Looper.
     */
    private Handler handler;
    /**
     * Set only by the second constructor. This callback gets the entity without the message id, so
     * it cannot distinguish a failure from a success with no data.
     */
    private CrmOrderListByCustNumProcessor.OrderCallback callback;

    public CrmOrderListByCustNumProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    public CrmOrderListByCustNumProcessor(Context context, OrderCallback callback){
        this.context = context;
        this.callback = callback;
    }

    /**
     * @param custNum 用户CustNum
     */
    public void queryOrderList(String custNum, String orderPage, String shopId) {
        if (PatchProxy.proxy(new Object[]{custNum, orderPage, shopId}, this, patchRedirect, false, 14642, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        QueryCrmOrderListByCustNumTask queryTask = new QueryCrmOrderListByCustNumTask(context);
        queryTask.setOnResultListener(resultListener);
        // The listener is attached before the parameters are set. Both steps happen before
        // execute, so the order between them does not matter.
        queryTask.setQueryParams(custNum, orderPage, shopId);
        SuningLog.i("QueryCrmOrderListByCustNumProcessor", "_fun#post:task = " + queryTask);
        queryTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        queryTask.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new CrmOrderListByCustNumResultListener(this);

    /**
     * Package-private entry point for the result listener. The message id is chosen there: 458791
     * comes with the parsed entity and 458792 comes with null.
     */
    final void sendResult(int messageId, RobotOrderEntity obj) {
        if (PatchProxy.proxy(new Object[]{messageId, obj}, this, patchRedirect, false, 14643, new Class[]{Integer.TYPE, RobotOrderEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // Message.what carries the id and Message.obj carries the entity, which is null on
            // failure.
            Message message = new Message();
            message.what = messageId;
            message.obj = obj;
            handler.sendMessage(message);
        }
        if (this.callback != null) {
            // Called for both ids. For example, sendResult(458792, null) arrives here as
            // onSuccess(null).
            this.callback.onSuccess(obj);
        }
    }


    public interface OrderCallback {
        void onSuccess(RobotOrderEntity robotOrderEntity);
    }
}
