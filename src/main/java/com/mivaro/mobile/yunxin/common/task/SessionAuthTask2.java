/*
 * Base for tasks that react to an expired session through a result code. Subclasses call
 * doSessionAuth with a log tag, a context and the code. Only "999" posts a reconnect event with
 * the reason "session auth expired"; any other code only logs.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.event.ConnectionAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;

public abstract class SessionAuthTask2 extends BaseJsonTask {
    public static ChangeQuickRedirect quickRedirect;

    public void doSessionAuth(String TAG, Context context, String resultCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{TAG, context, resultCode}, this,
                quickRedirect, false, 14752, new Class[]{String.class, Context.class, String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#doSessionAuth:resultCode = " + resultCode);
        // Calling equals on the literal lets a null resultCode fall through without an exception.
        if ("999".equals(resultCode)) {
            MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_RECONNECT, "session auth expired");
        }
    }
}
