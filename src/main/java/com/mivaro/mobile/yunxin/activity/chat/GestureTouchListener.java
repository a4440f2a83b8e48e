/*
 * Passes each touch on a view to a GestureDetector supplied by the creator, and reports the
 * detector's answer as the consumed flag.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GestureTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SessionsFragment chatController;

    final GestureDetector gestureDetector;

    GestureTouchListener(SessionsFragment chatController, GestureDetector gestureDetector) {
        this.chatController = chatController;
        this.gestureDetector = gestureDetector;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If changeQuickRedirect handles the call, its boolean result is returned. Otherwise the
        // detector's onTouchEvent result decides; a false leaves the event to the view's own
        // handling.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 14106, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : this.gestureDetector.onTouchEvent(event);
    }
}
