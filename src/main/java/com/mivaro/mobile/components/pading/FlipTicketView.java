/*
 * Shows one of two child views at a time and swaps them with a two-stage 3D turn. init picks the
 * front and back faces by id, and onSizeChanged builds four Rotate3dAnimation objects around the
 * view's centre. flip starts an "in" animation on the visible face, and this view is that
 * animation's listener. When it ends, onAnimationEnd swaps the faces' visibility and starts the
 * matching "out" animation on the face now shown. mAnimationListener handles the end of that out
 * animation, so the onAnima flag and the OnFlipListener callbacks span both stages.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 翻转View
 */
public class FlipTicketView extends FrameLayout implements Animation.AnimationListener {
    /**
     * Patch hook passed to PatchProxy.proxy at the top of most methods here; when the proxy
     * reports a call as supported, the method returns at once (or returns the proxy's result) and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 正面view
     **/
    private View mFrontView;
    /**
     * 背面view
     **/
    private View mBackView;
    /**
     * 左边翻转显示,中间过程动画View
     **/
    private Rotate3dAnimation mLeftInAnim;
    /**
     * 右边翻转显示，中间过程动画View
     **/
    private Rotate3dAnimation mRightInAnim;

    /**
     * 左边翻转显示,最后显示效果动画View
     **/
    private Rotate3dAnimation mLeftOutAnim;
    /**
     * 右边翻转显示，最后显示效果动画View
     **/
    private Rotate3dAnimation mRightOutAnim;
    /**
     * 翻转临听
     **/
    OnFlipListener mFlipListener;
    /**
     * 是否在翻转
     */
    boolean onAnima;

    public FlipTicketView(Context context) {
        super(context);
    }

    public FlipTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlipTicketView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Looks up both faces among this layout's descendants by id, so it must run after the children
     * exist and before flip or showView; it leaves the front VISIBLE and the back GONE, the
     * visibility state that isFront reads.
     */
    public void init(int frontLayout, int backLayout) {
        if (PatchProxy.proxy(new Object[]{frontLayout, backLayout}, this, changeQuickRedirect, false, 2057, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mFrontView = findViewById(frontLayout);
        mFrontView.setVisibility(View.VISIBLE);
        mBackView = findViewById(backLayout);
        mBackView.setVisibility(View.GONE);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldW), new Integer(oldH)}, this, changeQuickRedirect, false, 2058, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldW, oldH);
        // A right shift halves the size, rounding down for odd sizes: a 301 x 200 view rotates
        // about (150, 100).
        float centerX = w >> 1;
        float centerY = h >> 1;
        // The in animations turn the current face from 0 to 90 or -90 degrees, leaving it edge-on,
        // and report to this view, whose onAnimationEnd swaps the faces at that moment.
        mLeftInAnim = new Rotate3dAnimation(0, 90, centerX, centerY, 310, true);
        mRightInAnim = new Rotate3dAnimation(0, -90, centerX, centerY, 310, true);
        mLeftInAnim.setAnimationListener(this);
        mRightInAnim.setAnimationListener(this);
        // The out animations bring the newly shown face from the edge-on angle back to 0 and
        // decelerate; they report to mAnimationListener rather than this view, so ending them does
        // not trigger another swap.
        mLeftOutAnim = new Rotate3dAnimation(90, 0, centerX, centerY, 310, false);
        mRightOutAnim = new Rotate3dAnimation(-90, 0, centerX, centerY, 310, false);
        mLeftOutAnim.setInterpolator(new DecelerateInterpolator());
        mLeftOutAnim.setAnimationListener(mAnimationListener);
        mRightOutAnim.setInterpolator(new DecelerateInterpolator());
        mRightOutAnim.setAnimationListener(mAnimationListener);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Cancels any flip in progress and drops all four animations; onAttachedToWindow rebuilds
        // them.
        if (mFrontView != null) {
            mFrontView.clearAnimation();
        }
        if (mBackView != null) {
            mBackView.clearAnimation();
        }
        mLeftInAnim = null;
        mRightInAnim = null;
        mLeftOutAnim = null;
        mRightOutAnim = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view may be reattached at the same size, and then onSizeChanged is not called again;
        // calling it by hand rebuilds the animations cleared on detach. The size check skips a
        // view that has not been laid out yet, whose first layout will call onSizeChanged anyway.
        if (mLeftInAnim == null && getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    public void flip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A second flip is ignored while one is running; onAnima is set when the in animation
        // starts and cleared when the out animation ends.
        if (onAnima) {
            return;
        }
        if (mFrontView != null && mBackView != null) {
            // Front showing: the front turns to -90 (mRightInAnim) and the back then returns from
            // 90 (mLeftOutAnim). Back showing: the back turns to 90 and the front returns from
            // -90.
            if (isFront()) {
                mFrontView.startAnimation(mRightInAnim);
            } else {
                mBackView.startAnimation(mLeftInAnim);
            }
        }
    }

    /**
     * True from the start of the in animation until the end of the out animation.
     */
    public boolean onFlip() {
        return onAnima;
    }

    public void showView(boolean front) {
        if (PatchProxy.proxy(new Object[]{new Byte(front ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2061, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFrontView != null && mBackView != null) {
            // Cancels any running stage before setting visibility; if the requested face is
            // already shown, only the animations are cleared.
            mFrontView.clearAnimation();
            mBackView.clearAnimation();
            if (front && !isFront()) {
                mFrontView.setVisibility(View.VISIBLE);
                mBackView.setVisibility(View.GONE);
            } else if (!front && isFront()) {
                mFrontView.setVisibility(View.GONE);
                mBackView.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isFront() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2062, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (mFrontView == null || mBackView == null) {
            return true;
        } else {
            return mFrontView.getVisibility() == View.VISIBLE;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2063, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the in animations report here, so onFlipStart fires once per flip.
        onAnima = true;
        if (mFlipListener != null) {
            mFlipListener.onFlipStart(this);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2064, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility has not been swapped yet, so isFront still names the face that just turned
        // edge-on; that face is hidden, and the other is shown and brought in.
        if (isFront()) {
            mFrontView.setVisibility(GONE);
            mBackView.setVisibility(VISIBLE);
            mBackView.startAnimation(mLeftOutAnim);
        } else {
            mBackView.setVisibility(GONE);
            mFrontView.setVisibility(VISIBLE);
            mFrontView.startAnimation(mRightOutAnim);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Listener for the second stage only: it ends the flip by clearing onAnima and then calling
     * onFlipEnd.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2065, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                return;
            }
            onAnima = false;
            if (mFlipListener != null) {
                mFlipListener.onFlipEnd(FlipTicketView.this);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }
    };

    public void setOnFlipListener(OnFlipListener listener) {
        mFlipListener = listener;
    }

    /**
     * onFlipStart is called when the first stage begins, and onFlipEnd when the second stage
     * finishes.
     */
    public interface OnFlipListener {
        void onFlipStart(FlipTicketView flipTicketView);

        void onFlipEnd(FlipTicketView flipTicketView);
    }
}
