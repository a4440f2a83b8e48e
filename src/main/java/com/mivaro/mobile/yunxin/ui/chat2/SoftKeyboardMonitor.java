/*
 * Detects the soft keyboard closing by watching the bottom edge of the visible window frame of one
 * root view. getInstance hands out one shared, lazily created instance. attachTo registers a
 * KeyboardLayoutListener, whose layout callbacks run checkKeyboardState. That method compares each
 * new reading with the previous one, updates the static keyboardShown flag, and notifies the
 * single listener only when the frame grows. Nothing is detected until attachTo has been called
 * with a non-null view.
 */
package com.mivaro.mobile.yunxin.ui.chat2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SoftKeyboardMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and never reset by this class.
     */
    private static SoftKeyboardMonitor instance;
    private View rootView;
    /**
     * 0 means no reading yet.
     */
    private int lastVisibleHeight;
    /**
     * Static, so isKeyboardShown needs no instance. It starts false until a shrinking frame is
     * seen.
     */
    private static boolean keyboardShown = false;
    /**
     * Holds a single callback: setKeyboardListener replaces any earlier one, and
     * removeKeyboardListener clears it.
     */
    private OnKeyboardChangeListener listener;
    private ViewGroup.LayoutParams originalLayoutParams;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public interface OnKeyboardChangeListener {
        void onKeyboardHidden();
    }

    public static SoftKeyboardMonitor getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17229, new Class[0], SoftKeyboardMonitor.class);
        if (result.isSupported) {
            return (SoftKeyboardMonitor) result.result;
        }
        if (instance == null) {
            instance = new SoftKeyboardMonitor();
        }
        return instance;
    }

    private SoftKeyboardMonitor() {
    }

    /**
     * Null is ignored. Each call removes the layout listener added to the previous view and adds
     * one to the new view, so the instance reacts only to the latest view.
     */
    public void attachTo(View rootView2) {
        if (PatchProxy.proxy(new Object[]{rootView2}, this, changeQuickRedirect, false, 17230, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rootView2 != null) {
            if (this.rootView != null && this.layoutListener != null) {
                this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            }
            this.rootView = rootView2;
            this.layoutListener = new KeyboardLayoutListener(this);
            this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
            this.originalLayoutParams = this.rootView.getLayoutParams();
        }
    }

    // A growing visible frame means the keyboard was closed, a shrinking one that it was opened
    final void checkKeyboardState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17232, new Class[0], Void.TYPE).isSupported) {
            int visibleHeight = getVisibleHeight();
            if (visibleHeight != this.lastVisibleHeight) {
                // The first non-zero reading only becomes the baseline. Example: readings 1920
                // then 1100 set keyboardShown to true, and a later 1920 sets it to false and calls
                // onKeyboardHidden. An unchanged reading does nothing.
                if (this.lastVisibleHeight != 0) {
                    if (visibleHeight > this.lastVisibleHeight) {
                        keyboardShown = false;
                        if (this.listener != null) {
                            this.listener.onKeyboardHidden();
                        }
                    } else {
                        keyboardShown = true;
                    }
                }
                this.lastVisibleHeight = visibleHeight;
            }
        }
    }

    /**
     * Uses the bottom coordinate of the window's visible display frame as the height. Returns 0
     * when no view is attached or the call throws.
     */
    private int getVisibleHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17233, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            if (this.rootView != null) {
                Rect r = new Rect();
                this.rootView.getWindowVisibleDisplayFrame(r);
                return r.bottom;
            }
        } catch (Throwable th) {
        }
        return 0;
    }

    /**
     * Reflects the last change seen through whichever view was attached. It stays false if no
     * shrinking frame has been seen since the last grow.
     */
    public static boolean isKeyboardShown() {
        return keyboardShown;
    }

    public void setKeyboardListener(OnKeyboardChangeListener listener2) {
        this.listener = listener2;
    }

    public void removeKeyboardListener() {
        this.listener = null;
    }
}
