/*
 * Submits a queue request carrying user, conversation and product data, plus assigned staff,
 * customer details and a group id, and relays the outcome to the UI through a Handler.
 * submitToQueue builds the task and attaches QueueResultListener. That listener calls back into
 * sendMessage with 458759 and the result on success, or with 458760 and nothing on failure.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.task.AppToQueueTask;

/**
 * @des 会话中转-请求排队处理
 */

public final class QueueProcessor {
    private Context context;//上下文对象
    private Handler handler;//通信桥梁
    //任务返回值事件监听对象
    private SuningNetTask.OnResultListener resultListener = new QueueResultListener(this);

    public static ChangeQuickRedirect changeQuickRedirect;

    public QueueProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * All nine arguments go unchanged to the task through bindSessionInfo; this method checks none
     * of them.
     */
    public void submitToQueue(YxUserInfo userInfo, ConversationEntity conversation, ProductsInfoEntity products, String assignedStaffNum, String customerName, String loginAccount, String customerLevel, String email, String b2cGroupId) {
        if (PatchProxy.proxy(new Object[]{userInfo, conversation, products, assignedStaffNum, customerName, loginAccount, customerLevel, email, b2cGroupId}, this, changeQuickRedirect, false, 14547, new Class[]{YxUserInfo.class, ConversationEntity.class, ProductsInfoEntity.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AppToQueueTask task = new AppToQueueTask(context);
        task.bindSessionInfo(userInfo, conversation, products, assignedStaffNum, customerName, loginAccount, customerLevel, email, b2cGroupId);
        SuningLog.i("AppToQueueProcessor", "post task = " + task);
        task.setOnResultListener(resultListener);
        task.onResultCode("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    final void sendMessage(int what, DataNetResult<ChannelInfoEntity> result) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), result}, this, changeQuickRedirect, false, 14548, new Class[]{Integer.TYPE, DataNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a Handler either outcome is dropped silently.
        if (handler != null) {
            // A null result becomes an empty message with only what set, so the receiver sees obj
            // as null. A non-null result rides in obj as the DataNetResult itself.
            if (result != null) {
                Message message = new Message();
                message.what = what;
                message.obj = result;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }
}
