/*
 * Starts a socket downgrade task from the chat screen. openChat builds the task with the stored
 * context, tags it with the chat fragment as its source page and runs it, with no result listener
 * attached.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.task.SocketDowngradeTask;

public class ChatLaunchProcessor {
    public static ChangeQuickRedirect patchRedirect;
    private Context context ;
    public ChatLaunchProcessor(Context context){
        this.context = context ;
    }

    public void openChat(){
        // When PatchProxy reports that an installed patch redirect supports this call, the patched
        // code has already run and the body here is skipped.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14684, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        SocketDowngradeTask socketDowngradeTask = new SocketDowngradeTask(context);
        socketDowngradeTask.setSourcePage("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        socketDowngradeTask.execute();
    }
}
