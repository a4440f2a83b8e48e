/*
 * Runs a session auth task and turns its outcome into Handler messages for the caller. requestAuth
 * posts the task with SessionAuthResultListener. That listener calls dispatchSessionMessage or
 * dispatchErrorMessage with a message code, and each wraps the session entity or error in a
 * Message sent to the handler given at construction. The processor keeps no result state; the
 * handler is its only channel back.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.common.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.common.net.result.NetErrorResult;
import com.mivaro.mobile.yunxin.common.task.SessionAuthTask;

public class SessionAuthProcessor {
    public static ChangeQuickRedirect patchRedirect;
    private Context context ;
    /**
     * May be null, in which case both dispatch methods send nothing.
     */
    private Handler handler ;

    private SuningNetTask.OnResultListener resultListener = new SessionAuthResultListener(this);
    public SessionAuthProcessor(Context context, Handler handler){
        this.context = context ;
        this.handler = handler ;
    }

    public void requestAuth(boolean isFirstRequest) {
        // The primitive flag is boxed as a Byte, 1 for true and 0 for false, so it can travel in
        // the patch proxy's Object array.
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstRequest ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14678,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        SessionAuthTask sessionAuthTask = new SessionAuthTask(context);
        sessionAuthTask.setOnResultListener(resultListener);
        sessionAuthTask.setSourcePage("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        // Passed through unchanged as the task's start flag.
        sessionAuthTask.setStartFlag(isFirstRequest);
        sessionAuthTask.execute();
    }

    void dispatchSessionMessage(int what, SessionInfoEntity obj) {
        if (PatchProxy.proxy(new Object[]{what,obj}, this, patchRedirect, false, 14679,
                new Class[]{int.class,SessionInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-null entity travels as message.obj. A null one yields an empty message with only
        // the code, so the handler must accept a null obj for the same what value; for example, a
        // null task result arrives as sendEmptyMessage(458754).
        if(handler!=null){
            if(obj !=null) {
                Message message = new Message();
                message.what = what ;
                message.obj = obj;
                handler.sendMessage(message);
            }else{
                handler.sendEmptyMessage(what);
            }
        }
    }

    void dispatchErrorMessage(int what, NetErrorResult errorResult){
        if (PatchProxy.proxy(new Object[]{what,errorResult}, this, patchRedirect, false, 14680,
                new Class[]{int.class,NetErrorResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same shape as the session dispatch. Failures use one code for both a NetErrorResult and
        // an empty message, so the handler can tell them apart only by whether obj is null.
        if(handler!=null){
            if(errorResult !=null) {
                Message message = new Message();
                message.what = what ;
                message.obj = errorResult;
                handler.sendMessage(message);
            }else{
                handler.sendEmptyMessage(what);
            }
        }
    }

}
