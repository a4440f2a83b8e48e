/*
 * Drag handler for the floating icon with no status bar offset. On down it records the start point
 * and time. On move it shifts the shared EbuyFlowIcon bounds by the finger delta, clamps them to
 * 0..screen width across and 0..visible height minus tabHeight down, and writes left and top into
 * the margins. On up it reports a tap to the caller's listener or, when canSlide is set, animates
 * the icon to the nearer side. Sizes are cached once non-zero, and sizes and bounds are logged
 * through SuningLog on every event.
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
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public final class EbuyFlowIconTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final int tabHeight;
    final View.OnClickListener listener;
    final boolean canSlide;

    /**
     * Cached sizes in pixels; 0 means not yet measured, so they are retried until the view reports
     * a real size.
     */
    private int mWidth, mHeight;
    private int mScreenWidth, mScreenHeight, mDisplayHeight;
    private int mLastX, mLastY;
    private int mDownX, mDownY, mUpX, mUpY;
    private long mDownTimeMillion, mUpTimeMillion;

    EbuyFlowIconTouchListener(int tabHeight, View.OnClickListener listener, boolean canSlide) {
        this.tabHeight = tabHeight;
        this.listener = listener;
        this.canSlide = canSlide;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2219, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // 屏幕的宽度和高度,
        if (mScreenWidth == 0) {
            DisplayMetrics dm = v.getContext().getResources().getDisplayMetrics();
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }
        // Logs on every touch event, including each move.
        SuningLog.i("EbuyFlowIcon", "mScreenWidth " + mScreenWidth + " mScreenHeight " + mScreenHeight + " tabHeight " + tabHeight);

        // 可见区域高度只计算一次
        if (mDisplayHeight == 0) {
            Rect frame = new Rect();
            ((Activity) v.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // Lowest allowed bottom is screen height minus the visible frame top minus tabHeight,
            // e.g. 1920 - 60 - 150 = 1710. This needs an Activity context.
            mDisplayHeight = mScreenHeight - frame.top - tabHeight;

            SuningLog.i("EbuyFlowIcon", "frame.top " + frame.top + " frame.bottom " + frame.bottom);
        }

        // view宽度
        if (mWidth == 0) {
            mWidth = v.getWidth();
        }
        if (mHeight == 0) {
            // Uses the full view height, unlike the status-bar variant.
            mHeight = v.getHeight();
        }
        SuningLog.i("EbuyFlowIcon", "mDisplayHeight " + mDisplayHeight + " width " + mWidth + " height " + mHeight);

        // 获取Touch的位置
        int eventX = (int) event.getRawX();
        // Raw screen coordinates keep deltas independent of the view's own movement.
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

                // A tap is an up within 1000 ms and under 5 px from the down point on both axes.
                // It calls the listener if one is set and returns false without snapping.
                if (mUpTimeMillion - mDownTimeMillion < 1000 && Math.abs(mDownX - mUpX) < 5 && Math.abs(mDownY - mUpY) < 5) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    return false;
                }

                // 获取控件中心横坐标
                if (canSlide) {
                    // Snaps to the side holding the icon's centre: left 700 with width 100 on a
                    // 1080 screen gives 750 >= 540, so right becomes 1080 and left becomes 980.
                    if (EbuyFlowIcon.left + (v.getWidth() / 2) < mScreenWidth / 2) {
                        EbuyFlowIcon.left = 0;
                        EbuyFlowIcon.right = EbuyFlowIcon.left + v.getWidth();
                    } else {
                        EbuyFlowIcon.right = mScreenWidth;
                        EbuyFlowIcon.left = EbuyFlowIcon.right - v.getWidth();
                    }

                    EbuyFlowIcon.TranslateAnimation translateAnim = new EbuyFlowIcon.TranslateAnimation(v, EbuyFlowIcon.left, EbuyFlowIcon.top);
                    // The end listener clears the animation once the 260 ms snap finishes.
                    translateAnim.setAnimationListener(new EbuyFlowIconAnimationEndListener(this, v));
                    translateAnim.setDuration(260);
                    v.startAnimation(translateAnim);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // 获取偏移量
                int offsetX = eventX - mLastX;
                // Offset from the last recorded point, which is updated after every move.
                int offsetY = eventY - mLastY;

                // Bounds are the current layout plus the delta, logged before clamping.
                EbuyFlowIcon.left = v.getLeft() + offsetX;
                EbuyFlowIcon.top = v.getTop() + offsetY;
                EbuyFlowIcon.right = v.getRight() + offsetX;
                EbuyFlowIcon.bottom = v.getBottom() + offsetY;
                SuningLog.i("EbuyFlowIcon", "left top right bottom " + EbuyFlowIcon.left + " " + EbuyFlowIcon.top + " " + EbuyFlowIcon.right + " " + EbuyFlowIcon.bottom);

                // 左右边界验证
                if (EbuyFlowIcon.left < 0) {
                    // Horizontal clamps rebuild the opposite edge from the cached mWidth.
                    EbuyFlowIcon.left = 0;
                    EbuyFlowIcon.right = EbuyFlowIcon.left + mWidth;
                }
                if (EbuyFlowIcon.right > mScreenWidth) {
                    EbuyFlowIcon.right = mScreenWidth;
                    EbuyFlowIcon.left = EbuyFlowIcon.right - mWidth;
                }

                // 上下边界验证
                if (EbuyFlowIcon.top < 0) {
                    // Top is held at 0 or more and bottom at mDisplayHeight or less. Bottom is
                    // checked last, so it wins when the view is taller than the space.
                    EbuyFlowIcon.top = 0;
                    EbuyFlowIcon.bottom = EbuyFlowIcon.top + mHeight;
                }
                if (EbuyFlowIcon.bottom > mDisplayHeight) {
                    EbuyFlowIcon.bottom = mDisplayHeight;
                    EbuyFlowIcon.top = EbuyFlowIcon.bottom - mHeight;
                }
                SuningLog.i("EbuyFlowIcon", "left top right bottom after " + EbuyFlowIcon.left + " " + EbuyFlowIcon.top + " " + EbuyFlowIcon.right + " " + EbuyFlowIcon.bottom);
                // 更新view布局使其移动

                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // Writing the margins and calling setLayoutParams relays out the view at the
                // clamped position; the parent must use MarginLayoutParams.
                param.leftMargin = EbuyFlowIcon.left;
                param.topMargin = EbuyFlowIcon.top;
                v.setLayoutParams(param);

                // 重新赋值开始的位置
                mLastX = eventX;
                // Makes the next move's delta relative to this event.
                mLastY = eventY;
                break;
        }
        // 消费触摸事件，点击由抬起时手动回调
        return true;
    }

}
