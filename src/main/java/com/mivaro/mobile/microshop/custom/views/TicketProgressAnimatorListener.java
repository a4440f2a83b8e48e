/*
 * Animator update listener that drives a TicketProgressView. On every animation frame it copies
 * the animator's current fraction into the view's progressScale field and asks for a redraw, so
 * the view draws with the scale the animator last produced.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TicketProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final TicketProgressView progressView;

    TicketProgressAnimatorListener(TicketProgressView view) {
        this.progressView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8823, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        // getAnimatedFraction is the interpolated fraction, normally 0 to 1 over one run.
        this.progressView.progressScale = animation.getAnimatedFraction();
        // postInvalidate schedules the redraw on the UI thread, so this works from any thread.
        this.progressView.postInvalidate();
    }
}
