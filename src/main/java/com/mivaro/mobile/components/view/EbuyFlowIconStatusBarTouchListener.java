/*
 * Drag handler that keeps the floating icon below the status bar. On down it records the start
 * point and time. On move it shifts the shared EbuyFlowIcon bounds by the finger delta, clamps
 * them to the screen width and to the band between statusBarHeight and the visible height minus
 * tabHeight, and writes left and top into the view's margins. On up it either reports a tap to the
 * caller's listener or, when canSlide is set, animates the icon to the nearer side. Screen and
 * view sizes are cached from the first event in which they are non-zero.
 */
package com.mivaro.mobile.components.view;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class EbuyFlowIconStatusBarTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final int tabHeight;
    final int statusBarHeight;
    final View.OnClickListener listener;
    final boolean canSlide;

    /**
     * Cached sizes in pixels, where 0 means not measured yet; a view that reports width 0 is
     * measured again on the next event.
     */
    private int mWidth, mHeight;
    private int mScreenWidth, mScreenHeight, mDisplayHeight;
    private int mLastX, mLastY;
    private int mDownX, mDownY, mUpX, mUpY;
    /**
     * Times of the last down and up from System.currentTimeMillis, used only for the tap test.
     */
    private long mDownTimeMillion, mUpTimeMillion;

    EbuyFlowIconStatusBarTouchListener(int tabHeight, int statusBarHeight, View.OnClickListener listener, boolean canSlide) {
        this.tabHeight = tabHeight;
        this.statusBarHeight = statusBarHeight;
        this.listener = listener;
        this.canSlide = canSlide;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2221, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // 屏幕的宽度和高度,
        if (mScreenWidth == 0) {
            DisplayMetrics dm = v.getContext().getResources().getDisplayMetrics();
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }

        // 可见区域高度只计算一次
        if (mDisplayHeight == 0) {
            // Lowest allowed bottom is screen height minus the top of the visible frame minus
            // tabHeight: for example 1920 - 60 - 150 = 1710. The cast requires an Activity
            // context.
            Rect frame = new Rect();
            ((Activity) v.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            mDisplayHeight = mScreenHeight - frame.top - tabHeight;
        }

        // view宽度
        if (mWidth == 0) {
            mWidth = v.getWidth();
        }
        if (mHeight == 0) {
            // The stored height excludes statusBarHeight; the top and bottom clamps add it back,
            // so the clamped box still spans the view's full height.
            mHeight = v.getHeight() - statusBarHeight;
        }

        // 获取Touch的位置
        int eventX = (int) event.getRawX();
        // Raw screen coordinates, so deltas are not skewed by the view moving under the finger.
        int eventY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = eventX;
                mLastY = eventY;

                mDownX = (int) event.getRawX();
                mDownY = (int) event.getRawY();
                mDownTimeMillion = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:
                mUpX = (int) event.getRawX();
                mUpY = (int) event.getRawY();
                mUpTimeMillion = System.currentTimeMillis();

                // A tap is an up within 1000 ms and under 5 px from the down point on each axis;
                // down (100,200) and up (103,198) after 300 ms counts. A tap calls the listener
                // and returns false, skipping the snap.
                if (mUpTimeMillion - mDownTimeMillion < 1000 && Math.abs(mDownX - mUpX) < 5 && Math.abs(mDownY - mUpY) < 5) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    return false;
                }

                if (canSlide) {
                    // 屏幕左右一半
                    if (EbuyFlowIcon.left + (v.getWidth() / 2) < mScreenWidth / 2) {
                        EbuyFlowIcon.left = 0;
                        EbuyFlowIcon.right = EbuyFlowIcon.left + v.getWidth();
                    } else {
                        EbuyFlowIcon.right = mScreenWidth;
                        EbuyFlowIcon.left = EbuyFlowIcon.right - v.getWidth();
                    }

                    // 加动画
                    EbuyFlowIcon.TranslateAnimation translateAnim = new EbuyFlowIcon.TranslateAnimation(v, EbuyFlowIcon.left, EbuyFlowIcon.top);
                    // The end listener clears the finished animation; the snap takes 260 ms.
                    translateAnim.setAnimationListener(new EbuyFlowIconStatusBarAnimationEndListener(this, v));
                    translateAnim.setDuration(260);
                    v.startAnimation(translateAnim);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // 获取偏移量
                int offsetX = eventX - mLastX;
                // Delta since the previous down or move event.
                int offsetY = eventY - mLastY;

                // New bounds are the view's current layout position plus the delta.
                EbuyFlowIcon.left = v.getLeft() + offsetX;
                EbuyFlowIcon.top = v.getTop() + offsetY;
                EbuyFlowIcon.right = v.getRight() + offsetX;
                EbuyFlowIcon.bottom = v.getBottom() + offsetY;

                // 左右边界验证
                if (EbuyFlowIcon.left < 0) {
                    // Horizontal clamps use the cached mWidth, so right - left stays the view
                    // width at either edge.
                    EbuyFlowIcon.left = 0;
                    EbuyFlowIcon.right = EbuyFlowIcon.left + mWidth;
                }
                if (EbuyFlowIcon.right > mScreenWidth) {
                    EbuyFlowIcon.right = mScreenWidth;
                    EbuyFlowIcon.left = EbuyFlowIcon.right - mWidth;
                }

                // 上下边界验证
                if (EbuyFlowIcon.top < statusBarHeight) {
                    // Top is pinned at statusBarHeight, and bottom becomes top + mHeight +
                    // statusBarHeight, the full view height. The bottom check runs after this one,
                    // so when the space is shorter than the view, the bottom limit wins.
                    EbuyFlowIcon.top = statusBarHeight;
                    EbuyFlowIcon.bottom = EbuyFlowIcon.top + mHeight + statusBarHeight;
                }
                if (EbuyFlowIcon.bottom > mDisplayHeight) {
                    EbuyFlowIcon.bottom = mDisplayHeight;
                    EbuyFlowIcon.top = EbuyFlowIcon.bottom - mHeight - statusBarHeight;
                }
                // Moves the view by writing margins, which needs MarginLayoutParams from the
                // parent. setLayoutParams requests a new layout, so the next event's getLeft and
                // getTop reflect this move.
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                param.leftMargin = EbuyFlowIcon.left;
                param.topMargin = EbuyFlowIcon.top;
                v.setLayoutParams(param);

                // 重新赋值开始的位置
                mLastX = eventX;
                // The next delta is measured from this event.
                mLastY = eventY;
                break;
        }
        // 消费触摸事件，点击由抬起时手动回调
        return true;
    }

}
