/*
 * A ScrollView that reports each scroll position change to one optional listener and can be told
 * to stop intercepting touch gestures meant for its children. Callers register the listener with
 * setOnScrollListener and switch interception with setInterceptBlocked. Otherwise the touch
 * overrides defer to ScrollView. Each overridden method first asks the PatchProxy redirect hook,
 * and when that reports the call as handled, it returns the hook's result instead of running the
 * body.
 */
package com.mivaro.mobile.microshop.popularize.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyScrollView extends ScrollView {
    /**
     * When true, onInterceptTouchEvent returns false, so child views keep receiving move events
     * that ScrollView would otherwise take over for scrolling.
     */
    private boolean interceptBlocked = false;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 滚动的回调接口
     */
    public interface OnScrollChangedListener {
        /**
         * 回调方法，返回MyScrollView当前及之前的滚动位置
         *
         * @param scrollX
         * @param scrollY
         * @param oldl
         * @param oldt
         */
        public void onScroll(int scrollX, int scrollY, int oldl, int oldt);
    }

    /**
     * 为ScrollView设置一个滚动的监听器
     *
     * @param listener
     */
    public void setOnScrollListener(OnScrollChangedListener listener) {

        // Only one listener is held: a new call replaces the previous one, and null turns
        // reporting off.
        this.scrollListener = listener;
    }

    /**
     * 当发生滚动的时候回调监听器接口
     */
    private OnScrollChangedListener scrollListener;

    /**
     * 当发生滚动的时候回调监听器会回调这个方法
     */
    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{scrollX, scrollY, oldl, oldt}, this, changeQuickRedirect, false, 10729, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass runs first, so the view's own scroll handling is done before the listener
        // sees the new position, given as x, y, then the old x and old y.
        super.onScrollChanged(scrollX, scrollY, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(scrollX, scrollY, oldl, oldt);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 10730, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 10731, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // While the flag is set the superclass check is skipped entirely, so this view never
        // intercepts a gesture headed for a child.
        if (interceptBlocked) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 10732, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event that reaches onInterceptTouchEvent, and can be
     * switched at any time.
     */
    public void setInterceptBlocked(boolean interceptBlocked) {
        this.interceptBlocked = interceptBlocked;
    }
}
