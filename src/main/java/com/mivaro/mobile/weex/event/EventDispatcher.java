/*
 * A single shared dispatcher that hands each event to an EventQueue. The queue is built with the
 * same Handler whose callback is DispatchCallback, which turns events into onSuccess or onError
 * calls.
 */
package com.mivaro.mobile.weex.event;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EventDispatcher {

    private static EventDispatcher instance;

    private EventDispatcher() {
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates the
     * instance, so the first getInstance call must come from a thread that has one.
     */
    private Handler handler = new Handler(new DispatchCallback(this));

    /**
     * Field initializers run in textual order, so the handler is already assigned when the queue
     * is created.
     */
    private EventQueue queue = new EventQueue(handler);

    public static EventDispatcher getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, quickRedirect, true, 13375, new Class[]{}, EventDispatcher.class);
        if (proxyResult.isSupported) {
            return (EventDispatcher) proxyResult.result;
        }
        // The instance is created lazily on the first call and reused afterwards.
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void dispatch(DispatchEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 13376, new Class[]{DispatchEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        queue.add(event);
    }


    public static ChangeQuickRedirect quickRedirect;

}
