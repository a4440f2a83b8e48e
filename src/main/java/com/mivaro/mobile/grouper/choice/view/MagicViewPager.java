/*
 * A ViewPager that, on each touch callback, tells an optional outer container whether it may
 * intercept the gesture, and that can switch off paging for every instance at once. Each of the
 * three touch methods first goes through PatchProxy; if the proxy reports the call as supported,
 * its result is returned instead of the body. Otherwise the method sets the parent's
 * disallow-intercept flag from the static hasFoucs. With noScroll set, onInterceptTouchEvent and
 * onTouchEvent return false, so the pager neither takes the gesture from its children nor consumes
 * it. The outer container must be supplied through setNestedpParent before touches arrive.
 */
package com.mivaro.mobile.grouper.choice.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MagicViewPager extends ViewPager {

    /**
     * Passed to every PatchProxy.proxy call in this class; being static, it covers all instances
     * together.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so setNoScroll changes paging for every MagicViewPager at once, including pagers
     * already on screen.
     */
    private static boolean noScroll = false;

    /**
     * Static and read on every touch callback: true (the default) keeps the parent from
     * intercepting, false lets it intercept.
     */
    public static boolean hasFoucs = true;
    public static boolean hasHomeFoucs = false;
    /**
     * Stays null until setNestedpParent is called; while null, the disallow-intercept step is
     * skipped in all three touch methods.
     */
    private ViewGroup parent;

    public MagicViewPager(Context context) {
        super(context);
    }

    public MagicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public static void setNoScroll(boolean noScroll) {
        MagicViewPager.noScroll = noScroll;
    }

    /**
     * 设置外层嵌套的父容器
     *
     * @param parent
     */
    public void setNestedpParent(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent runs before the intercept and touch callbacks for each event. Setting
        // the flag here again on every event, ACTION_DOWN included, re-applies the request after
        // the parent clears it at the start of a new gesture.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4584, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        /**
         * 有焦点时禁止父容器拦截触摸事件
         * 反之 允许父容器拦截
         */
        if (null != parent && hasFoucs) {
            parent.requestDisallowInterceptTouchEvent(true);
        } else if (null != parent) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4585, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != parent && hasFoucs) {
            parent.requestDisallowInterceptTouchEvent(true);
        } else if (null != parent) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        // Returning false here means the pager never claims a swipe that starts on one of its
        // child views.
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4586, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != parent && hasFoucs) {
            parent.requestDisallowInterceptTouchEvent(true);
        } else if (null != parent) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        // Returning false leaves the event unconsumed; when that happens on ACTION_DOWN, the pager
        // gets no further events for that gesture, so it cannot page.
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

}
