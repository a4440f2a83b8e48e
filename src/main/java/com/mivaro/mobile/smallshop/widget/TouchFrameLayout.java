/*
 * A FrameLayout that calls an optional listener whenever a gesture starts anywhere inside it,
 * before its children see the touch. A Robust patch proxy may take over dispatch first; otherwise
 * the listener runs on ACTION_DOWN and normal dispatch continues.
 */
package com.mivaro.mobile.smallshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchFrameLayout extends FrameLayout {

    /**
     * Shared by all instances; PatchProxy consults it to decide whether a patch handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnTouchHideKeyBoardListener mListener;

    public TouchFrameLayout(Context context) {
        super(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Robust hotfix hook: a loaded patch may replace this method's behaviour
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 12654,
                new Class[]{MotionEvent.class}, boolean.class);
        // When a patch handles this method, its result is returned, so neither the listener nor
        // the children receive the event.
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // The raw action is compared, so only the first finger's down fires the listener, not
        // later pointers.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != mListener) {
                    mListener.onHideKeyBoard();
                }
                break;
        }
        // The event is still passed on, so taps keep reaching child views.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sets the listener notified on every touch-down so the keyboard can be hidden.
     * @param l listener, or null to clear it
     */
    public void setOnTouchHideKeyBoardListener(OnTouchHideKeyBoardListener l) {
        this.mListener = l;
    }

    public interface OnTouchHideKeyBoardListener {
        void onHideKeyBoard();
    }
}
