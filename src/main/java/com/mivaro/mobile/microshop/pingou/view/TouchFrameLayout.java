/*
 * A FrameLayout that tells a listener when a touch gesture begins anywhere inside it, before its
 * children see the event, and then dispatches the event as usual.
 */
package com.mivaro.mobile.microshop.pingou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect redirectPatch;
    /**
     * Optional; when null, touch events pass through with no callback.
     */
    private OnTouchDownListener touchDownListener;

    public interface OnTouchDownListener {
        void onTouchDown();
    }

    public TouchFrameLayout(Context context) {
        super(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, redirectPatch, false, 10339, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Without masking, a second finger's pointer-down doesn't equal ACTION_DOWN, so only the
        // first touch triggers.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && this.touchDownListener != null) {
            this.touchDownListener.onTouchDown();
        }
        // Always delegates, so children still receive the event and may consume it. The listener
        // is told even when a child handles the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The listener can be replaced, or cleared with null, at any time, because the field is read
     * on each down event.
     */
    public void setOnTouchDownListener(OnTouchDownListener touchDownListener2) {
        this.touchDownListener = touchDownListener2;
    }
}
