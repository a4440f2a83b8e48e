/*
 * Starts a TokenTask for a given source URL, tagged with the chat fragment's class name, and
 * routes its result to a StartUpChatResultListener built for this processor. That listener reads
 * context and sessionId back from the package-private fields, so both come from the constructor.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.TokenTask;

public class StartUpChatProcessor {
    public static ChangeQuickRedirect chatPatch;
    String sessionId;

    public StartUpChatProcessor(Context context, String sessionId) {
        this.context = context;
        this.sessionId = sessionId;
    }

    Context context;
    /**
     * Created during field initialization, before the constructor body runs; the listener only
     * keeps this reference, so it later sees the context and sessionId assigned above.
     */
    private SuningNetTask.OnResultListener resultListener = new StartUpChatResultListener(this);

    public void startChat(String fromUrl) {
        if (PatchProxy.proxy(new Object[]{fromUrl}, this, chatPatch, false, 14685, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        TokenTask task = new TokenTask(context, fromUrl);
        SuningLog.i("StartUpNewProcessor", "_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageClassName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }
}
