/*
 * Feeds a ProgressView's animation: each frame writes the animator's current fraction to
 * progressRatio, then schedules a redraw that reads it.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final ProgressView progressView;

    ProgressViewAnimatorListener(ProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A PatchProxy result with isSupported set takes over this frame update, and progressRatio
        // is left unchanged.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8771, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        progressView.progressRatio = animation.getAnimatedFraction();
        progressView.postInvalidate();
    }
}
