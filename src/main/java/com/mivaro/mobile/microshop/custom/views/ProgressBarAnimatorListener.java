/*
 * Drives a MyHorizontalProgressBar from a ValueAnimator: every update copies the animator's
 * fraction into the bar's progressScale and asks for a redraw, leaving the animated value itself
 * unused.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final MyHorizontalProgressBar progressBar;

    ProgressBarAnimatorListener(MyHorizontalProgressBar horizontalProgressBar) {
        this.progressBar = horizontalProgressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8760, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        progressBar.progressScale = animation.getAnimatedFraction();
        // postInvalidate lets the redraw be requested even from outside the UI thread.
        progressBar.postInvalidate();
    }
}
