/*
 * Starts a request to change a group's notice and reports whether it succeeded through a callback
 * given at construction. modifyNote builds a ModifyGroupNoteTask and runs it with a shared
 * listener. That listener calls back into notifyResult, which posts a message when a handler is
 * set and then calls the callback.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * @Description: (修改群公告结果处理类)
 */
public class ModifyGroupNoteProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * May be null, in which case a finished request reaches no caller.
     */
    private ModifyResultCallback callback;
    private Handler handler;
    /**
     * One listener instance is shared by every task this processor starts.
     */
    private SuningNetTask.OnResultListener resultListener = new ModifyGroupNoteResultListener(this);

    public ModifyGroupNoteProcessor(Context context, ModifyResultCallback callback) {
        this.context = context;
        this.callback = callback;
        handler = null;
    }

    public void modifyNote(String sessionId, String groupId, String groupNote) {
        if (PatchProxy.proxy(new Object[]{sessionId, groupId, groupNote}, this, changeQuickRedirect, false, 16271, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Arguments are not checked here; ModifyGroupNoteTask.setParams turns null or empty ones
        // into "".
        ModifyGroupNoteTask task = new ModifyGroupNoteTask(context);
        task.setParams(sessionId, groupId, groupNote);
        task.setOnResultListener(resultListener);
        // The class name passed to onResultCode is fixed and does not depend on the caller.
        task.onResultCode("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        // The task's toString supplies its fields for this log line.
        SuningLog.i("ModifyGroupNoteProcessor", "_fun#get task = " + task);
        task.execute();
    }

    /**
     * @description (通知结果)
     */
    final void notifyResult(int what, boolean success) {
        // When the patch proxy handles the call, neither the handler nor the callback is notified.
        if (PatchProxy.proxy(new Object[]{new Integer(what), new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16272, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            if (success) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = success;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }

        // The callback receives only the success flag, not the what code.
        if (callback != null) {
            callback.onModifyResult(success);
        }
    }

    /**
     * Called once per finished request; the flag is true only when the task produced a successful
     * result.
     */
    public interface ModifyResultCallback {
        void onModifyResult(boolean success);
    }
}
