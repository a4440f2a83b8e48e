/*
 * Outer ScrollView that works with InListView and InScrollView: those views lock or unlock it
 * through setCanScroll and read isEnd to learn whether it has scrolled to the bottom of its
 * content. isEnd is recomputed on each intercepted event while the view is unlocked, and on each
 * move and release it handles itself. The test uses the single child's height plus bottom padding,
 * with a 5 px tolerance. While locked the view never intercepts, so touches reach the inner view.
 * Its fling speed is quartered, and scroll changes go to listeners together with an edge value set
 * through setScrollEdge.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 ** 外面的ScrollView
 */
public class OutScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mScrollEdge;
    private ArrayList<OnOutScrollChangedListener> mOnScrollChangedListeners = new ArrayList<>();
    /**
     * Written by the inner views; it starts true, so the outer view scrolls normally until an
     * inner view locks it.
     */
    private boolean mCanScroll = true;
    /**
     * Starts false and changes only when a touch is processed, so inner views stay passive until
     * then.
     */
    private boolean isEnd = false;

    public OutScrollView(Context context) {
        super(context);
    }

    public OutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void fling(int velocityY) {
        if (PatchProxy.isSupport(new Object[]{velocityY}, this, changeQuickRedirect, false, 20706, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{velocityY}, this, changeQuickRedirect, false, 20706, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Quarter speed: a fling of 6000 px/s becomes 1500.
        super.fling(velocityY >> 2);
    }

    //通过mCanScroll来判断外部ScrollView是否可以滚动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 20707, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 20707, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // super runs even while the view is locked, so the ScrollView's drag tracking still sees
        // the event.
        boolean b = super.onInterceptTouchEvent(ev);
        if (!mCanScroll) {
            // While locked the view never intercepts, and isEnd keeps its last value.
            return false;
        }
        // A ScrollView holds one child, so index 0 is the whole content.
        View contentView = getChildAt(0); //child only 1
        int bottomY = contentView.getHeight() + getPaddingBottom();
        int subViewBottomY = bottomY - 5; // 滚动容差值
        int scrollViewScrollY = getScrollY();
        int scrollViewHeight = getHeight();
        // Example: a child height of 2000, padding 0 and view height 800 give 1995. scrollY 1195
        // reaches 1995 and sets isEnd, while scrollY 1194 leaves it false.
        if (subViewBottomY > (scrollViewScrollY + scrollViewHeight)) {
            isEnd = false; // 未滚动到底部
        } else {
            isEnd = true;
        }
        return b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 20708, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 20708, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Unlike the intercept path, this runs whether or not the view is locked.
        boolean b = super.onTouchEvent(ev);
        View contentView = getChildAt(0); //child only 1
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // The same bottom test as in onInterceptTouchEvent, run again after the release.
                int bottomY = contentView.getHeight() + getPaddingBottom();
                int screenHeight = getScrollY() + getHeight();
                int subViewBottomY = bottomY - 5; // 滚动容差值
                if (subViewBottomY > screenHeight) {
                    isEnd = false; // 未滚动到底部
                } else {
                    isEnd = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Rechecked on every move, so isEnd follows the scroll position during a drag.
                int moveBottomY = contentView.getHeight() + getPaddingBottom();
                int moveScreenHeight = getScrollY() + getHeight();
                int moveSubViewBottomY = moveBottomY - 5; // 滚动容差值
                if (moveSubViewBottomY > moveScreenHeight) {
                    isEnd = false; // 未滚动到底部
                } else {
                    isEnd = true;
                }
                break;
        }

        // The ScrollView's own result is returned unchanged.
        return b;
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setScrollEdge(int edge) {
        this.mScrollEdge = edge;
    }

    public int getScrollEdge() {
        return mScrollEdge;
    }

    public void addOnScrollChangedListener(OnOutScrollChangedListener onScrollChangedListener) {
        if (PatchProxy.isSupport(new Object[]{onScrollChangedListener}, this, changeQuickRedirect, false, 20709, new Class[]{OnOutScrollChangedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onScrollChangedListener}, this, changeQuickRedirect, false, 20709, new Class[]{OnOutScrollChangedListener.class}, Void.TYPE);
            return;
        }
        // Duplicates are allowed, and each entry is called once per scroll change.
        mOnScrollChangedListeners.add(onScrollChangedListener);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 20710, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 20710, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnOutScrollChangedListener onScrollChangedListener : mOnScrollChangedListeners) {
            // Listeners get the new offsets and the stored edge, which is 0 until setScrollEdge is
            // called.
            onScrollChangedListener.onScrollChanged(l, t, mScrollEdge);
        }
    }

    public interface OnOutScrollChangedListener {
        //scrollEdge为setScrollEdge设置的边界类型
        void onScrollChanged(int scrollLeftValue, int scrollTopValue, int scrollEdge);
    }
}
