/*
 * Runs an ExistsCustomerManagerTask2 for a partner id and partner system and passes a resulting
 * string to a Handler. The task is wired to an ExistsCustomerResultListener holding this
 * processor. That listener parses the reply and calls the package-level sendResult only on a
 * positive flag, so the Handler receives nothing for other replies.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.ExistsCustomerManagerTask2;

public class ExistsCustomerManagerProcessor {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * One listener per processor, shared by every check it starts.
     */
    private SuningNetTask.OnResultListener resultListener = new ExistsCustomerResultListener(this);
    private Context context;
    private Handler handler;

    public ExistsCustomerManagerProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void checkExists(String partnerId, String partnerSys) {
        if (PatchProxy.proxy(new Object[]{partnerId, partnerSys}, this, patchRedirect, false, 14584, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ExistsCustomerManagerTask2 task = new ExistsCustomerManagerTask2(context);
        task.setCustomer(partnerId, partnerSys);
        task.setOnResultListener(resultListener);
        SuningLog.i("ExistsCustomerManagerProcessor", "_fun#post:task = " + task);
        task.setPageClassName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    void sendResult(int what, String data) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), data}, this, patchRedirect, false, 14585, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (this.handler != null) {
            // A null string posts only the what code; an empty string still goes out as obj.
            if (data != null) {
                // obtainMessage takes a Message from the pool that is already targeted at this
                // handler, instead of allocating a new one as the other processors do.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = data;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }
}
