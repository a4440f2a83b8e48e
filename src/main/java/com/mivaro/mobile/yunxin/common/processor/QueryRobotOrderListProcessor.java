/*
 * Queries a robot order list with six request parameters and hands the raw response to a
 * RobotOrderListCallback. The task reports to a RobotOrderListResultListener, which reads the
 * package-private callback field. That listener calls onRobotOrderList once with either a
 * BeanNetResult or null.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.BeanNetResult;
import com.mivaro.mobile.yunxin.common.task.QueryRobotOrderListTask;

public class QueryRobotOrderListProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Package-private so the result listener can call it. It may be null, and the listener checks
     * for that.
     */
    RobotOrderListCallback callback;
    private SuningNetTask.OnResultListener resultListener = new RobotOrderListResultListener(this);

    public QueryRobotOrderListProcessor(Context context, RobotOrderListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Every parameter is forwarded to the task in the same order with no checks, so validation is
     * left to the task or the server.
     */
    public void queryRobotOrderList(String strv, int aisleId, int number, String type, String orderType, String source) {
        if (PatchProxy.proxy(new Object[]{strv, new Integer(aisleId), new Integer(number), type, orderType, source}, this,
                changeQuickRedirect, false, 14656,
                new Class[]{String.class, int.class, int.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        QueryRobotOrderListTask task = new QueryRobotOrderListTask(context);
        // The parameters are set before the listener and execute, so the request is complete when
        // it starts.
        task.setParams(strv, aisleId, number, type, orderType, source);
        task.setOnResultListener(resultListener);
        SuningLog.i("QueryRobotOrderListProcessor", "_fun#get task = " + task);
        // Tags the request with the chat screen that issues it.
        task.setActivityName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * A null result means the request failed or the response was not a BeanNetResult.
     */
    public interface RobotOrderListCallback {
        void onRobotOrderList(BeanNetResult result);
    }
}
