/*
 * Sends a nickname for a session to the server and reports the reply to a Handler. addNickName
 * builds an AddCustNickNameTask that is wired to a NickNameResultListener holding this processor,
 * then starts it. sendResult has package access so that listener can reach it.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.AddCustNickNameTask;

public class AddNickNameProcessor {
    public static ChangeQuickRedirect patchRedirect;

    private Handler handler;

    /**
     * One listener per processor, shared by every task it starts, so replies to overlapping calls
     * all arrive through the same object.
     */
    private SuningNetTask.OnResultListener resultListener = new NickNameResultListener(this);

    private Context context;

    public AddNickNameProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void addNickName(String session, String nickname) {
        // When PatchProxy reports the call as supported, the patched code has already run and the
        // normal body is skipped. The same guard opens each method in these processors and
        // listeners.
        if (PatchProxy.proxy(new Object[]{session, nickname}, this, patchRedirect, false, 14540, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        AddCustNickNameTask task = new AddCustNickNameTask(this.context);
        task.setSession(session, nickname);
        task.setOnResultListener(resultListener);
        SuningLog.i("AddCustNickNameProcessor", "_fun#post:task = " + task);
        task.execute();
    }

    /**
     * A non-empty string goes out as message.obj with what set. A null or empty string sends only
     * the what code, so the receiver must allow obj to be null. Without a handler nothing is sent.
     */
    void sendResult(int what, String data) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), data}, this, patchRedirect, false, 14541, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (this.handler != null) {
            if (!TextUtils.isEmpty(data)) {
                Message message = new Message();
                message.what = what;
                message.obj = data;
                this.handler.sendMessage(message);
            } else {
                this.handler.sendEmptyMessage(what);
            }
        }
    }

}
