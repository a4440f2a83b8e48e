/*
 * A RecyclerView for horizontally scrolling floors that settles touch conflicts with its parent
 * and reports when the user keeps pushing past the last item. dispatchTouchEvent records the down
 * point and, on each move, decides by drag direction whether the parent may intercept. onScrolled,
 * onScrollStateChanged and checkLoadMore share scrolledForward and pendingLoadMore to decide when
 * LoadMoreListener.onReachEnd fires. Over-scroll glow is forced off. Each overridden method first
 * lets a Robust patch, found through changeQuickRedirect, run instead.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Description : 自定义RecyclerView用于楼展示
 */
public class FloorRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Coordinates of the last ACTION_DOWN, used to measure the drag direction on later moves.
     */
    private float downX;
    private float downY;
    private ViewGroup parentView;
    private LoadMoreListener loadMoreListener;

    /**
     * True when the most recent onScrolled had a positive dx, meaning the content moved toward the
     * end.
     */
    boolean scrolledForward = false;
    /**
     * Armed state for onReachEnd. A qualifying end check fires the listener only when this is
     * already true, and while it is true the parent may intercept moves.
     */
    private boolean pendingLoadMore = false;

    public FloorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(overScrollMode)}, this, changeQuickRedirect, false, 8670, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Whatever mode is requested is replaced with OVER_SCROLL_NEVER.
        super.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8671, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SuningLog.i("FloorRecyclerView", "onInterceptTouchEvent");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is captured per gesture so later moves can tell it whether to
                // intercept.
                parentView = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                checkLoadMore();
                // The zero vertical delta is tested first so the ratio never divides by zero;
                // otherwise horizontal wins when |dx|/|dy| > 1. From a down at (100,100), a move
                // to (130,110) gives 30/10 = 3 and blocks the parent, while (105,130) gives 5/30
                // and lets the parent take the vertical scroll.
                if (0.0f == Math.abs(downY - event.getY()) || Math.abs(downX - event.getX()) / Math.abs(downY - event.getY()) > 1) {
                    // 水平滑动
                    if (parentView != null)
                        parentView.requestDisallowInterceptTouchEvent(true);//不允许父类拦截
                } else {
                    if (parentView != null)
                        parentView.requestDisallowInterceptTouchEvent(false);//允许父类拦截
                }
                // Once a reach-end is armed, the parent may intercept even a horizontal drag.
                if (null != parentView && pendingLoadMore) {
                    parentView.requestDisallowInterceptTouchEvent(false);//允许父类拦截
                }
                break;
            case MotionEvent.ACTION_UP:
                if (null != parentView) {
                    // Puts back the blocking state at the end of a gesture.
                    this.parentView.requestDisallowInterceptTouchEvent(true);//不允许父类拦截
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onScrolled(int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 8672, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(dx, dy);
        // dx is the horizontal delta, so a purely vertical scroll (dx == 0) counts as not forward
        // and also arms pendingLoadMore.
        scrolledForward = dx > 0;
        if (dx <= 0) {
            pendingLoadMore = true;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 8673, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(state);
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // With no completely visible child this returns RecyclerView.NO_POSITION (-1). That equals
        // itemCount - 1 for an empty adapter, so an empty list counts as being at the end.
        int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();

        // Only the idle state is tested, so this end check runs once when a fling or drag stops.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (lastItemPosition == (itemCount - 1) && scrolledForward) {
                if (pendingLoadMore) {
                    if (loadMoreListener != null)
                        loadMoreListener.onReachEnd();
                }
                pendingLoadMore = true;
            } else {
                pendingLoadMore = false;
            }
        }
    }

    /**
     * Runs the same end test as onScrollStateChanged, but on every ACTION_MOVE. Starting from
     * pendingLoadMore false, the first move at the end after a forward scroll only arms it, each
     * following move at the end calls onReachEnd again, and any move away from the end disarms it.
     */
    private void checkLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        if (lastItemPosition == (itemCount - 1) && scrolledForward) {
            if (pendingLoadMore) {
                if (loadMoreListener != null)
                    loadMoreListener.onReachEnd();
            }
            pendingLoadMore = true;
        } else {
            pendingLoadMore = false;
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Callback for reaching the end. It is called from touch and scroll callbacks on the UI
     * thread, possibly many times in one gesture.
     */
    public interface LoadMoreListener {
        void onReachEnd();
    }
}
