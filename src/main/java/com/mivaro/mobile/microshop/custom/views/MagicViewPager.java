/*
 * ViewPager that controls whether an outer container may take over its touch gestures, and that
 * can stop taking touch input at all. Before each touch event is dispatched, intercepted or
 * handled, it tells the parent given through setParentView to allow or forbid interception,
 * following the static disallowParentIntercept flag that every instance shares. The static
 * blockTouch flag makes onInterceptTouchEvent and onTouchEvent return false instead of paging.
 * Without a parent view only the blockTouch check applies.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MagicViewPager extends ViewPager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so changing it affects every MagicViewPager at once; it starts true, which keeps the
     * parent from intercepting.
     */
    public static boolean disallowParentIntercept = true;//父视图拦截事件标志位
    public static boolean touchLocked;
    /**
     * Null until setParentView is called, and while null no interception requests are sent.
     */
    private ViewGroup parentView;//父视图
    private static boolean blockTouch;

    public MagicViewPager(Context context) {
        super(context);
    }

    public MagicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 8712, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The request is sent again on each event because a ViewGroup clears its disallow flag
        // when a new gesture starts.
        if (parentView != null && MagicViewPager.disallowParentIntercept) {
            parentView.requestDisallowInterceptTouchEvent(true);
        } else if (parentView != null) {
            parentView.requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 8713, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (parentView != null && MagicViewPager.disallowParentIntercept) {
            parentView.requestDisallowInterceptTouchEvent(true);
        } else if (parentView != null) {
            parentView.requestDisallowInterceptTouchEvent(false);
        }
        // With blockTouch set the pager never claims the gesture, so touches keep flowing to its
        // children.
        if (!blockTouch) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 8714, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (parentView != null && MagicViewPager.disallowParentIntercept) {
            parentView.requestDisallowInterceptTouchEvent(true);
        } else if (parentView != null) {
            parentView.requestDisallowInterceptTouchEvent(false);
        }
        // Returning false means the pager neither consumes the event nor pages.
        if (blockTouch) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }

    }

}
