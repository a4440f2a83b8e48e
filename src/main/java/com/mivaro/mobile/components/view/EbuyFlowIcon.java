/*
 * Makes a view into a draggable floating icon. setFollowing records the view's current bounds in
 * the static left, top, right and bottom fields. It then installs a touch listener that drags and
 * clamps the view, and an empty click listener. The one-size overload uses the plain listeners;
 * the overload with statusBarHeight uses the status-bar variants. Both touch listeners read and
 * write the same static bounds, so every icon set up here shares one set of values.
 * TranslateAnimation moves the view by rewriting its RelativeLayout margins each frame and is used
 * to snap the icon to a side edge.
 */
package com.mivaro.mobile.components.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EbuyFlowIcon {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared icon bounds in parent coordinates: seeded by setFollowing, then rewritten by the
     * touch listeners on each move and on release.
     */
    static int left, top, right, bottom;

    /**
     * Returns at once if the PatchProxy hook handles the call or view is null. canSlide decides
     * whether a release snaps the icon to the nearer side; tabHeight is taken off the usable
     * height at the bottom.
     */
    public static void setFollowing(View view, boolean canSlide, View.OnClickListener listener, int tabHeight) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(canSlide ? (byte) 1 : (byte) 0), listener, tabHeight}, null, changeQuickRedirect, true, 2217, new Class[]{View.class, Boolean.TYPE, View.OnClickListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        // Seed the shared bounds from the view's current layout; before the view has been laid out
        // these are all 0.
        left = view.getLeft();
        top = view.getTop();
        right = view.getRight();
        bottom = view.getBottom();
        // 监听touch事件
        view.setOnTouchListener(new EbuyFlowIconTouchListener(tabHeight, listener, canSlide));
        // 屏蔽点击事件
        view.setOnClickListener(new EbuyFlowIconClickListener());
    }

    /**
     * Like the other overload, but its listeners keep the icon's top at or below statusBarHeight.
     */
    public static void setFollowing(View view, boolean canSlide, View.OnClickListener listener, int statusBarHeight, int tabHeight) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(canSlide ? (byte) 1 : (byte) 0), listener, statusBarHeight, tabHeight}, null, changeQuickRedirect, true, 2218, new Class[]{View.class, Boolean.TYPE, View.OnClickListener.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        left = view.getLeft();
        top = view.getTop();
        right = view.getRight();
        bottom = view.getBottom();
        view.setOnTouchListener(new EbuyFlowIconStatusBarTouchListener(tabHeight, statusBarHeight, listener, canSlide));
        view.setOnClickListener(new EbuyFlowIconStatusBarClickListener());
    }

    /**
     * Interpolates leftMargin and topMargin from their values at construction to toLeft and toTop.
     * The view's layout params must be RelativeLayout.LayoutParams, or the casts throw
     * ClassCastException.
     */
    static class TranslateAnimation extends Animation {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View view;
        private int fromLeft, fromTop;
        private int toLeft, toTop;
        private int offsetX, offsetY;

        /**
         * Start margins are read here, so build it just before starting it. Offsets are the total
         * travel: leftMargin 300 to toLeft 0 gives offsetX -300.
         */
        public TranslateAnimation(View view, int toLeft, int toTop) {
            setInterpolator(view.getContext(), android.R.anim.accelerate_decelerate_interpolator);
            this.view = view;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
            fromLeft = params.leftMargin;
            fromTop = params.topMargin;
            this.toLeft = toLeft;
            this.toTop = toTop;
            this.offsetX = this.toLeft - fromLeft;
            this.offsetY = this.toTop - fromTop;
        }

        /**
         * Sets margins for fraction Ratio and requests layout, because the margins, not the
         * transformation matrix, are what move the view.
         */
        @Override
        public void applyTransformation(float Ratio, Transformation transformation) {
            if (PatchProxy.proxy(new Object[]{new Float(Ratio), transformation}, this, changeQuickRedirect, false, 2223, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE).isSupported) {
                return;
            }
            // Before the start, with Ratio under 0.01, pin the start margins. Once ended at Ratio
            // 1, pin the target exactly so truncation cannot leave the view a pixel short.
            if ((int) (100 * Ratio) == 0 && !hasStarted()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.leftMargin = fromLeft;
                params.topMargin = fromTop;
            } else if (Ratio >= 1.0f && hasEnded()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.leftMargin = toLeft;
                params.topMargin = toTop;
            } else {
                // Otherwise add the truncated share of the offset: offsetX -300 at Ratio 0.5 gives
                // leftMargin fromLeft - 150.
                int rightMargin;
                int bottomMargin;
                rightMargin = (int) (offsetX * Ratio);
                bottomMargin = (int) (offsetY * Ratio);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.leftMargin = fromLeft + rightMargin;
                params.topMargin = fromTop + bottomMargin;
            }
            view.requestLayout();
        }

    }
}
