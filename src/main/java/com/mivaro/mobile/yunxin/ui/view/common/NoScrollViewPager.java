/*
 * A ViewPager whose swipe paging is turned off by a private flag. Both touch hooks return false
 * unless scrollEnabled is true, and nothing in this class ever sets it, so pages move only through
 * setCurrentItem or scrollTo. Every override first passes its arguments to PatchProxy.proxy with
 * the static changeQuickRedirect. When the result reports isSupported, the method returns at once,
 * using the proxy's value where one is needed, and skips its own body.
 */
package com.mivaro.mobile.yunxin.ui.view.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NoScrollViewPager extends ViewPager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by onTouchEvent and onInterceptTouchEvent; while it is false, both return false.
     */
    private boolean scrollEnabled = false;// 是否可以scroll

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 17308, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 17309, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (scrollEnabled) {
            return super.onTouchEvent(event);

        } else {

            // Returning false leaves the gesture unconsumed, so it passes back to the parent and
            // never drags pages.
            return false;
        }

    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (PatchProxy.proxy(new Object[]{new Integer(item), new Byte(smoothScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17310, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        if (PatchProxy.proxy(new Object[]{new Integer(item)}, this, changeQuickRedirect, false, 17311, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 17312, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (scrollEnabled) {
            return super.onInterceptTouchEvent(event);

        } else {
            // Not intercepting lets the children of the current page receive every touch.
            return false;
        }
    }
}
