/*
 * A banner pager that pauses auto-rotation while a finger is on it and settles drag-direction
 * conflicts with a scrolling parent. Every touch goes through dispatchTouchEvent. It tells the
 * optional ControlBannerListener to stop on down and move and to start on up, cancel or any other
 * action, then passes the event on to normal ViewPager handling. downX and downY carry the touch
 * origin from a down event to the moves that follow. Rotation itself is run by whoever registers
 * the listener.
 */
package com.mivaro.mobile.grouper.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 首页banner viewpager
 * 处理横竖滑动冲突，触摸时暂停轮播，松开后恢复轮播
 */

public class HomeBannerViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set on each ACTION_DOWN; move distances are measured from here.
     */
    private float downX = 0, downY = 0;
    private ControlBannerListener mListener;

    public HomeBannerViewPager(Context context) {
        super(context);
    }

    public HomeBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5279, new Class[]{MotionEvent.class}, Boolean.TYPE);
        // When the Robust hook reports isSupported, its boolean is returned and none of the touch
        // handling below runs, including the banner stop and start calls.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopBanner();
                downX = event.getX();
                downY = event.getY();
                // Claims the gesture at once, so the parent cannot take it before the drag
                // direction is known.
                this.getParent().requestDisallowInterceptTouchEvent(
                        true);
                break;
            case MotionEvent.ACTION_MOVE:
                stopBanner();
                float moveX = event.getX();
                float moveY = event.getY();
                float disX = Math.abs(moveX - downX);
                float disY = Math.abs(moveY - downY);
                // A mostly horizontal drag keeps the claim. A vertical one releases it only when
                // it beats the horizontal distance by more than the touch slop. With a slop of 16:
                // dx 30, dy 20 keeps the pager; dx 5, dy 40 gives 21 < 40 and frees the parent; dx
                // 10, dy 20 gives 26, not below 20, so the earlier claim stands.
                if (disX > disY) {
                    this.getParent().requestDisallowInterceptTouchEvent(
                            true);
                } else {
                    if (disX + ViewConfiguration.get(getContext()).getScaledTouchSlop() < disY) {
                        this.getParent().requestDisallowInterceptTouchEvent(
                                false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Default also restarts rotation, so any action other than down or move, such as a
            // second finger, resumes it.
            default:
                startBanner();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void startBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mListener != null) {
            mListener.startBanner();
        }
    }

    private void stopBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mListener != null) {
            mListener.stopBanner();
        }
    }

    /**
     * Null is accepted; startBanner and stopBanner then do nothing.
     */
    public void setOnControlBannerListener(ControlBannerListener listener) {
        mListener = listener;
    }

    public interface ControlBannerListener {
        void startBanner();

        void stopBanner();
    }
}
