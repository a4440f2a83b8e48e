/*
 * A Handler callback that delivers each queued DispatchEvent on the handler's thread. It routes
 * the event to its callback's onSuccess or onError according to the status code.
 */
package com.mivaro.mobile.weex.event;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DispatchCallback implements Handler.Callback {

    final EventDispatcher dispatcher;

    DispatchCallback(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, quickRedirect, false, 13377, new Class[]{Message.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        DispatchEvent event = (DispatchEvent) msg.obj;
        // Messages with no event or no callback are consumed silently; returning true tells the
        // Handler the message was handled.
        if (event == null
                || event.callback == null) {
            return true;
        }
        // Status codes below 300 count as success
        if (event.status != null && event.status.statusCode < 300) {
            event.callback.onSuccess(event);
        } else {
            // A null status also lands here, so an event without a status is reported as an error;
            // for example, 200 goes to onSuccess, while 300 or 404 go to onError.
            event.callback.onError(event);
        }
        return true;
    }

    public static ChangeQuickRedirect quickRedirect;

}
