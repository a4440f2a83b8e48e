/*
 * Both touch entry points call the superclass first and then combine its result with
 * setByTouchEvent. That helper compares total travel from the touch-down point on each move. The
 * pager still processes every event, and only the value it returns changes.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 ** A ViewPager which does not handle touch events while the finger moves mostly vertically.
 */
public class MiddleViewPager extends TabsViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int currentX;
    /**
     * Touch-down position, which is not updated during the gesture, so travel is always measured
     * from the start.
     */
    private int currentY;

    public MiddleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 20703, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 20703, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // super always runs, so the pager keeps tracking the gesture, and only the returned value
        // is overridden.
        boolean b = super.onTouchEvent(event);
        return setByTouchEvent(event) && b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 20704, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 20704, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean b = super.onInterceptTouchEvent(event);
        return setByTouchEvent(event) && b;
    }

    private boolean setByTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 20705, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 20705, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //记录当前进入时的位置
            currentY = (int) event.getY();
            currentX = (int) event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float moveDistanceX = Math.abs(event.getX() - currentX);
            float moveDistanceY = Math.abs(event.getY() - currentY);
            // Equal travel counts as horizontal. From a down at (100,100), a move to (110,150) has
            // dx 10 and dy 50 and returns false, while a move to (160,130) returns true.
            if (moveDistanceX < moveDistanceY) {
                return false;
            }
        }
        // Down, up and all other actions keep the superclass result.
        return true;
    }
}
