/*
 * Runs an AppToOfflineTask carrying a conversation entity and an isWelcome flag. submitOffline
 * builds and runs the task without attaching a result listener, so no outcome returns through this
 * class.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.task.AppToOfflineTask;

public class OfflineProcessor {
    private Context context;//上下文对象
    private Handler handler;

    public static ChangeQuickRedirect changeQuickRedirect;

    public OfflineProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void submitOffline(ConversationEntity entity, boolean isWelcome) {
        // The boolean is boxed for PatchProxy as a Byte, 1 for true and 0 for false, matching the
        // Boolean.TYPE entry in the class array.
        if (PatchProxy.proxy(new Object[]{entity, new Byte(isWelcome ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14546, new Class[]{ConversationEntity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppToOfflineTask task = new AppToOfflineTask(context);
        task.setConversation(entity, isWelcome);
        SuningLog.i("AppToOfflineProcessor", "_fun#post:task = " + task);
        task.execute();
    }

}
