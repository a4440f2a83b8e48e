/*
 * Starts an OffQueueChatTask that carries a chat user, conversation, product, content text and
 * uuid. The task's outcome goes to one result listener built around this processor.
 * sendMessageWhat is final and package-private, so code in this package can pass a bare message
 * code to the Handler supplied at construction.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.task.OffQueueChatTask;

public class AppToOffQueueProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private Handler handler;
    /**
     * Built once for each processor and reused by every task it starts, so all results come back
     * to a listener tied to this instance.
     */
    private SuningNetTask.OnResultListener listener = new AppToOffQueueResultListener(this);

    public AppToOffQueueProcessor(Context context, Handler handler1) {
        this.context = context;
        this.handler = handler1;
    }

    public void sendAppToOffQueue(YxUserInfo userInfo, ConversationEntity conversation, ProductsInfoEntity product, String content, String uuid) {
        // Robust hot-fix hook: when an installed patch supports this method, the patch has already
        // run in its place and the original body is skipped.
        if (PatchProxy.proxy(new Object[]{userInfo, conversation, product, content, uuid}, this, changeQuickRedirect, false, 14543,
                new Class[]{YxUserInfo.class, ConversationEntity.class, ProductsInfoEntity.class, String.class,
                String.class}, void.class).isSupported) {
            return;
        }
        // A new task is made on every call, so repeated sends never share request parameters.
        OffQueueChatTask task = new OffQueueChatTask(context);
        task.bindParams(userInfo, conversation, product, content, uuid);
        SuningLog.i("AppToOffQueueProcessor", "_fun#post:task = " + task);
        // Attached before execute so that the finished task has a receiver for its result.
        task.setOnResultListener(listener);
        task.execute();
    }

    final void sendMessageWhat(int what) {
        if (PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 14544,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // A null Handler is allowed, and the code is then dropped without any message.
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
