/*
 * Runs a CustomerIdentityTask network request and relays its outcome to an Android Handler as a
 * Message. requestIdentity builds and starts the task with a shared IdentityResultListener2, which
 * sorts the result and calls one of the two postResult overloads. The listener chooses the what
 * code; postResult only decides whether to attach an object. When the handler is null, results are
 * dropped.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.common.net.result.NetErrorResult;
import com.mivaro.mobile.yunxin.common.task.CustomerIdentityTask;

public class CustomerIdentityProcessor {
    public static ChangeQuickRedirect redirectTarget;
    private Context context;
    private Handler handler;
    /**
     * One listener instance is reused for every request; it holds a reference back to this
     * processor so it can call postResult.
     */
    private SuningNetTask.OnResultListener resultListener = new IdentityResultListener2(this);

    public CustomerIdentityProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    void postResult(int what, SessionInfoEntity entity) {
        // A null entity sends an empty message with the same what code, so the receiver must cope
        // with msg.obj being null.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(what), entity}, this, redirectTarget, false, 14576, new Class[]{Integer.TYPE, SessionInfoEntity.class}, Void.TYPE).isSupported && this.handler != null) {
            if (entity != null) {
                Message message = new Message();
                message.what = what;
                message.obj = entity;
                this.handler.sendMessage(message);
                return;
            }
            this.handler.sendEmptyMessage(what);
        }
    }

    /**
     * Two overloads exist, so callers passing null must cast it, as the listener does with
     * (SessionInfoEntity) null, to choose one.
     */
    void postResult(int what, NetErrorResult errorResult) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(what), errorResult}, this, redirectTarget, false, 14577, new Class[]{Integer.TYPE, NetErrorResult.class}, Void.TYPE).isSupported && this.handler != null) {
            if (errorResult != null) {
                Message message = new Message();
                message.what = what;
                message.obj = errorResult;
                this.handler.sendMessage(message);
                return;
            }
            this.handler.sendEmptyMessage(what);
        }
    }

    public void requestIdentity(String token, String sign, String sid, String appkey) {
        if (!PatchProxy.proxy(new Object[]{token, sign, sid, appkey}, this, redirectTarget, false, 14575, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Each call creates a new task, so overlapping requests each post their own result to
            // the same handler.
            CustomerIdentityTask task = new CustomerIdentityTask(this.context);
            task.setCredentials(token, sign, sid, appkey);
            task.setOnResultListener(this.resultListener);
            SuningLog.i(CustomerIdentityProcessor.class.getSimpleName(), "_fun#post:task = " + task);
            task.execute();
        }
    }
}
