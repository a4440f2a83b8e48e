/*
 * ScrollView that passes each scroll change, after its own handling, to at most one
 * ScrollViewListener, and that can stop taking touch gestures away from its children. While
 * isPaint is true, onInterceptTouchEvent returns false, so child views keep receiving the whole
 * touch stream instead of the ScrollView claiming it as a scroll. dispatchTouchEvent and
 * onTouchEvent only defer to the base class. Each overridden method first asks PatchProxy, and a
 * patched call skips the body.
 */
package com.mivaro.mobile.smallshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScrollViewListener mScrollViewListener;
    /**
     * Defaults to false, so touch interception behaves as in a plain ScrollView until
     * setPaint(true) is called.
     */
    private boolean isPaint = false;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 12599, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);

        // t minus oldt gives the vertical step; for example, t 300 after oldt 250 means 50 pixels
        // scrolled down.
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 12600, new Class[]{MotionEvent.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 12601, new Class[]{MotionEvent.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : this.isPaint ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 12602, new Class[]{MotionEvent.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : super.onTouchEvent(ev);
    }

    public boolean isPaint() {
        return this.isPaint;
    }

    public void setPaint(boolean isPaint) {
        this.isPaint = isPaint;
    }

    public interface ScrollViewListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
