/*
 * A ViewPager whose swiping and page animation both hang on one flag. While isScroll is false, the
 * default, it neither intercepts nor consumes touches, so pages change only through
 * setCurrentItem, and they jump there without animating. Setting the flag to true turns on both
 * swiping and smooth page changes.
 */
package com.mivaro.mobile.grouper.choicesearch.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GrouperChoiceFixViewPager extends ViewPager{
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isScroll = false;

/*	构造函数 */
    public GrouperChoiceFixViewPager(Context context) {
        super(context);
    }

/*	构造函数 */
    public GrouperChoiceFixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

/*	是否滑动 */
    public boolean isScroll() {
        return isScroll;
    }

/*	设置是否滑动 */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

/*	重写onInterceptTouchEvent */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When a patch handles this call, its boxed Boolean is returned in place of the normal
        // logic.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4914,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The && short-circuits, so while the flag is false ViewPager's own intercept logic is
        // never run and it starts no drag.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

/*	重写onTouchEvent */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4915,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning false while disabled leaves the touch unconsumed, so it goes on to the parent
        // views.
        return isScroll && super.onTouchEvent(ev);
    }

/*	设置当前item */
    public void setCurrentItem(int item) {
        if (PatchProxy.proxy(new Object[]{new Integer(item)}, this, changeQuickRedirect, false, 4916,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Animation follows isScroll: a pager that can't be swiped switches pages instantly.
        super.setCurrentItem(item, isScroll);
    }

/*	设置当前item */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (PatchProxy.proxy(new Object[]{new Integer(item), new Byte(smoothScroll ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 4917, new Class[]{int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The smoothScroll argument is not used here; isScroll decides the animation in both
        // overloads.
        super.setCurrentItem(item, isScroll);
    }

}
