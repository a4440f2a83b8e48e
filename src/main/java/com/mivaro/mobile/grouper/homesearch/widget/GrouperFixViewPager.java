/*
 * A ViewPager whose swipe paging stays off until setScroll(true). While isScroll is false both
 * touch handlers return false without consulting the superclass, so the pager neither intercepts
 * nor consumes touches. Both setCurrentItem overloads animate a page change only when isScroll is
 * true, whatever smoothScroll a caller passes.
 */
package com.mivaro.mobile.grouper.homesearch.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 修正viewpager滑动
 *
 */
public class GrouperFixViewPager extends ViewPager {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 是否可以滑动切换ViewPager,false表示禁止滑动
    private boolean isScroll = false;

    public GrouperFixViewPager(Context context) {
        super(context);
    }

    public GrouperFixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScroll() {
        return isScroll;
    }

    /**
     * Read on every touch event and page change, so a new value applies from the next call.
     */
    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5607, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // && short-circuits, so with isScroll false the superclass never sees the event.
        return isScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5608, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        return isScroll && super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5609, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        // With paging disabled, setCurrentItem(3) jumps straight to page 3; with it enabled, the
        // pager slides there.
        super.setCurrentItem(item, isScroll);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The boolean reaches the proxy as byte 1 or 0; after the check the argument is ignored in
        // favour of isScroll.
        if (PatchProxy.proxy(new Object[]{item, smoothScroll ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5610, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported)
            return;
        super.setCurrentItem(item, isScroll);
    }
}
