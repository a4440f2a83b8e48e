/*
 * Inner ScrollView that runs the same coordination with an enclosing OutScrollView as the list
 * version. It stays passive until the outer view reports reaching its bottom. It then locks the
 * outer view at touch down and on upward or sideways moves, and unlocks it when a mostly downward
 * move or a release happens while this view is at its top. Unlike the list version it also checks
 * getScrollY, and it keeps the platform fling speed.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 ** 里面的ScrollView
 */
public class InScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int currentX;
    private int currentY;
    /**
     * While this is null, every event gets the ScrollView's own result.
     */
    private OutScrollView mOutScrollView;

    public InScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InScrollView(Context context) {
        super(context);
    }

    //设置外面的ScrollView
    public void setOutScrollView(OutScrollView outScrollView) {
        mOutScrollView = outScrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 20699, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 20699, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The helper runs after super and on every event, since it is the left operand of &&; a
        // false from the helper overrides a true from super.
        boolean b = super.onTouchEvent(event);
        return setOutScrollableByTouchEvent(event) && b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 20700, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 20700, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean b = super.onInterceptTouchEvent(event);
        return setOutScrollableByTouchEvent(event) && b;
    }

    //根据手势的移动前后距离判断是否能让外部ScrollView滚动
    private boolean setOutScrollableByTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 20701, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 20701, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (null == mOutScrollView) {
            return true;
        }
        // While the outer view is not yet at its bottom, this view returns false and does not
        // claim the gesture.
        if (!mOutScrollView.isEnd()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //记录当前进入时的位置
            currentY = (int) event.getY();
            currentX = (int) event.getX();
            // A new gesture locks the outer view first.
            setOutScrollable(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release unlocks the outer view only when this view is scrolled exactly to its top.
            if (getScrollY() == 0) {
                setOutScrollable(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int scrollRange = computeVerticalScrollOffset();
            int currentScroll = getScrollY();
            int currentMove = (int) event.getY();
            float moveDistanceX = Math.abs(event.getX() - currentX);
            float moveDistanceY = Math.abs(event.getY() - currentY);
            //下移
            if (currentY < currentMove && moveDistanceX < moveDistanceY) {
                // An offset of 1 px or less on either measure counts as the top. For example, a
                // drag from y 300 to y 380 with 20 px sideways at scrollY 0 unlocks the outer view
                // and returns false.
                if (scrollRange <= 1 || currentScroll <= 1) {
                    setOutScrollable(true);
                    return false;
                }
            } else {
                //上移或横向移动
                setOutScrollable(false);
                // Resets the baseline so a following downward drag is measured from the latest
                // position.
                currentY = currentMove;
            }
        }
        return true;
    }

    private void setOutScrollable(boolean canScroll) {
        if (PatchProxy.isSupport(new Object[]{new Byte(canScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20702, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(canScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20702, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        mOutScrollView.setCanScroll(canScroll);
    }
}
