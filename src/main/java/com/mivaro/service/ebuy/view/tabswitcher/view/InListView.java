/*
 * Inner list that shares vertical scrolling with an enclosing OutScrollView. While the outer view
 * reports that it has not reached its bottom, the list returns false from its touch methods. Once
 * the outer view is at its bottom, the list locks it on touch down and during upward or sideways
 * moves. It unlocks the outer view when the finger moves mostly downward, or lifts, while the list
 * is at its top. Both touch entry points run the list's own handling first and then this helper,
 * and fling speed is cut to a quarter.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 ** 里面的ListView
 */
public class InListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int currentX;
    private int currentY;
    /**
     * Optional; while it is null the list behaves like a plain ListView apart from the slower
     * fling.
     */
    private OutScrollView mOutScrollView;

    public InListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InListView(Context context) {
        super(context);
    }

    @Override
    public void fling(int velocityY) {
        if (PatchProxy.isSupport(new Object[]{velocityY}, this, changeQuickRedirect, false, 20694, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{velocityY}, this, changeQuickRedirect, false, 20694, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // velocityY >> 2 divides by four, rounding toward negative infinity: 4000 becomes 1000 and
        // -7 becomes -2.
        super.fling(velocityY >> 2);
    }

    //设置外面的ScrollView
    public void setOutScrollView(OutScrollView outScrollView) {
        mOutScrollView = outScrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 20695, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 20695, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // super runs first, so the list still scrolls internally even when false is returned. The
        // helper is the left operand of &&, so it runs on every event whatever b is.
        boolean b = super.onTouchEvent(event);
        return setOutScrollableByTouchEvent(event) && b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 20696, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 20696, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean b = super.onInterceptTouchEvent(event);
        return setOutScrollableByTouchEvent(event) && b;
    }

    //根据手势的移动前后距离判断是否能让外部ScrollView滚动
    private boolean setOutScrollableByTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 20697, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 20697, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // With no outer view linked there is nothing to coordinate, and the list's own result
        // stands.
        if (null == mOutScrollView) {
            return true;
        }
        // Until the outer view is at its bottom the list reports false, which leaves the outer
        // view to scroll.
        if (!mOutScrollView.isEnd()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //记录当前进入时的位置
            currentY = (int) event.getY();
            currentX = (int) event.getX();
            // Each gesture starts with the outer view locked, so the list scrolls first.
            setOutScrollable(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // On release, the outer view is unlocked only if the list sits at its top.
            if (computeVerticalScrollOffset() <= 1) {
                setOutScrollable(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Offset of the list contents; 0 or 1 is treated as being at the top.
            int scrollRange = computeVerticalScrollOffset();
            int currentMove = (int) event.getY();
            float moveDistanceX = Math.abs(event.getX() - currentX);
            float moveDistanceY = Math.abs(event.getY() - currentY);
            //下移
            if (currentY < currentMove && moveDistanceX < moveDistanceY) {
                if (scrollRange <= 1) {
                    setOutScrollable(true);
                    return false;
                }
            } else {
                //上移或横向移动
                setOutScrollable(false);
                // Moving the baseline to the current y makes a later reversal count as downward
                // from this point rather than from the touch-down point.
                currentY = currentMove;
            }
        }
        return true;
    }

    private void setOutScrollable(boolean canScroll) {
        if (PatchProxy.isSupport(new Object[]{new Byte(canScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20698, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(canScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20698, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Reached only after setOutScrollableByTouchEvent has checked that mOutScrollView is not
        // null.
        mOutScrollView.setCanScroll(canScroll);
    }
}
