/*
 * Lets the pager handle every touch event, then sums absolute x and y movement since ACTION_DOWN
 * in float fields and, once horizontal travel exceeds vertical, asks the parent not to intercept
 * until the gesture ends.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GoodsDetailRecommendViewPager extends ViewPager{
    public static ChangeQuickRedirect changeQuickRedirect;
    private float xDistance, yDistance, xLast, yLast;
    public GoodsDetailRecommendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailRecommendViewPager(Context context) {
        super(context);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 横向滑动为主时禁止父控件拦截触摸事件
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2233, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The pager always sees the event first; the value returned below ignores the super result
        // and only reports this view's own claim.
        super.dispatchTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN claims the gesture so the following MOVE events reach
                // this view.
                xDistance = yDistance  = 0f;
                xLast = event.getX();
                yLast = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                final float curX = event.getX();
                final float curY = event.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Distances accumulate over the whole drag, e.g. moves of (5,2) then (1,6) give 6
                // against 8, so a diagonal start can still lose to later vertical motion; ties
                // leave the parent free to intercept.
                if(xDistance > yDistance){
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;

                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releases the parent lock so the next gesture starts unrestricted.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }
}
