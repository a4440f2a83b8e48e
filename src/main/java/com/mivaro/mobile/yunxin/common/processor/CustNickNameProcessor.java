/*
 * Looks up a nickname for a user id and posts it to a Handler. queryNickName starts a task whose
 * CustNickNameResultListener calls sendResult with the name or null. sendResult sends a message
 * carrying the name when there is one and an empty message otherwise. The receiver therefore tells
 * success from failure by the message id, not by whether obj is set.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.CustNickNameTask;

/**
 * Description : 查询用户昵称
 */
public class CustNickNameProcessor {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * The only channel for results. A null handler means lookups still run but their outcome is
     * discarded.
     */
    private Handler handler;

    public CustNickNameProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void queryNickName(String userId){
        if (PatchProxy.proxy(new Object[]{userId}, this, patchRedirect, false, 14650, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CustNickNameTask queryTask = new CustNickNameTask(context);
        // The user id is passed to the task as its session id. No other identifier goes with the
        // request.
        queryTask.setSessionId(userId);
        queryTask.setOnResultListener(resultListener);
        SuningLog.i("QueryCustNickNameProcessor", "_fun#post:task = " + queryTask);
        queryTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        queryTask.execute();
    }
    /**
     * Created once with this and shared by every nickname query from this processor.
     */
    private SuningNetTask.OnResultListener resultListener = new CustNickNameResultListener(this);

    /**
     * Called by the listener with 589825 and the name on success, or 589826 and null on failure.
     */
    final void sendResult(int messageId, String obj) {
        if (PatchProxy.proxy(new Object[]{messageId, obj}, this, patchRedirect, false, 14651, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            if (obj != null) {
                Message message = new Message();
                message.what = messageId;
                message.obj = obj;
                handler.sendMessage(message);
            } else {
                // A null name never goes into Message.obj. For example, a successful response with
                // no data arrives as an empty message with id 589825.
                handler.sendEmptyMessage(messageId);
            }
        }
    }

}
