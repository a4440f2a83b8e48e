/*
 * Layout placed between a scrolling parent and a child ViewPager that decides, for each gesture,
 * whether the parent may take over a swipe. It never intercepts touches itself and only toggles
 * the parent's permission to intercept. The parent is blocked on touch down. It is released when
 * the child pager is already at its first or last page and the swipe would go past it, for mostly
 * vertical moves, and when the gesture ends. setChildViewpager must be called before a horizontal
 * move arrives, because that branch reads the child pager and its adapter.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 ** 与子ViewPager协同工作，通过Touch事件处理父子ViewPager的滑动冲突
 */
public class DoubleVpMiddleLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Touch-down coordinates; each move is compared against these, not against the previous move.
     */
    private int currentX;
    private int currentY;
    private float startX;
    private ViewPager mVpChild;

    public DoubleVpMiddleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 20693, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 20693, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        super.onInterceptTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录当前进入时的位置
                currentY = (int) ev.getY();
                currentX = (int) ev.getX();

                //记录开始移动的初始位置
                startX = ev.getX();
                // Blocking the parent at once makes sure the child pager receives the start of
                // every gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as horizontal unless vertical travel exceeds the horizontal
                // travel. With dx 10, dy 140 the gesture is handed to the parent, while dx 10,
                // dy 5 stays with the child.
                if (Math.abs(ev.getX() - currentX) >= Math.abs(ev.getY() - currentY)) {

                    if (startX == ev.getX()) {//水平位置未变化
                        break;
                    } else if (startX > ev.getX()) {//父内部右移动，子内部左移动
                        // Index of the child's last page: with 4 pages this is 3, so a leftward
                        // drag while page 3 is shown hands the gesture to the parent.
                        int height = mVpChild.getAdapter().getCount() - 1 ;
                        if (mVpChild.getCurrentItem() == height) {
                            getParent().requestDisallowInterceptTouchEvent(false);//在子内部到达界限
                        }
                    } else if (startX < ev.getX()) {//父内部左移动,子内部右移动
                        // A rightward drag while the child shows page 0 cannot move the child any
                        // further, so the parent is allowed to take over.
                        if (mVpChild.getCurrentItem() == 0) {
                            getParent().requestDisallowInterceptTouchEvent(false);//在子内部到达界限
                        }
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Both up and cancel release the parent, so its intercept permission does not stay
                // blocked once the gesture is over.
                getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Always false, so this layout never takes the event and its children keep receiving it.
        return false;
    }

    public void setChildViewpager(ViewPager vpChild) {
        mVpChild = vpChild;
    }
}
