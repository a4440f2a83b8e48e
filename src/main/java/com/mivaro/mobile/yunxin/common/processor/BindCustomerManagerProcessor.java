/*
 * Starts a network task that binds a customer number to a staff number, then relays the outcome to
 * the UI through the Handler given at construction. bindCustomerManager builds the task, attaches
 * the shared result listener and runs it. That listener later calls sendMessage, which posts a
 * Message whose what is the result code and whose obj is an optional Map.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.BindCustomerManagerTask;

import java.util.Map;

public class BindCustomerManagerProcessor {
    private Context context;//上下文对象
    private Handler handler;//通信桥梁
    //任务返回值事件监听对象
    private SuningNetTask.OnResultListener resultListener = new BindCustomerManagerResultListener(this);

    public static ChangeQuickRedirect changeQuickRedirect;

    public BindCustomerManagerProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void bindCustomerManager(String custNum, String staffNum) {
        // When PatchProxy reports the call as supported, the redirect through changeQuickRedirect
        // has already handled it and the rest of the body is skipped. Most methods in these
        // classes open with this same guard.
        if (PatchProxy.proxy(new Object[]{custNum, staffNum}, this, changeQuickRedirect, false, 14550, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        BindCustomerManagerTask task = new BindCustomerManagerTask(context);
        task.setCustomerInfo(custNum, staffNum);
        task.setOnResultListener(resultListener);
        SuningLog.i("BindCustomerManagerProcessor", "_fun#post:task = " + task);
        task.onResultCode("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    public void sendMessage(int what, Map obj) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), obj}, this, changeQuickRedirect, false, 14551, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no Handler the result is dropped silently. obtainMessage takes a pooled Message
        // tied to this Handler instead of allocating a new one.
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = what;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }
}
