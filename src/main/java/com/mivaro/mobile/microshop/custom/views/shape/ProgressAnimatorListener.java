/*
 * Copies each animated value into the progress field of a CircleProgressView and invalidates the
 * view so it redraws at that progress.
 */
package com.mivaro.mobile.microshop.custom.views.shape;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description 进度条监听器
 */

public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CircleProgressView progressView;

    ProgressAnimatorListener(CircleProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8873, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        // The animator must produce Integer values, such as one built with ofInt; any other value
        // type fails this cast.
        progressView.progress = (Integer) animation.getAnimatedValue();
        progressView.invalidate();
    }

}
