/*
 * Forwards each frame of a ValueAnimator to a GradeLevelProgressView: the frame's animated
 * fraction becomes the view's progressScale and a redraw is requested, so the view's own drawing
 * code does the scaling.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GradeLevelAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public static ChangeQuickRedirect changeQuickRedirect;


    final GradeLevelProgressView gradeLevelView;

    GradeLevelAnimatorListener(GradeLevelProgressView gradeLevelView) {
        this.gradeLevelView = gradeLevelView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // When PatchProxy reports the call as supported, the patched code replaces this body and
        // progressScale is left untouched.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8687, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        gradeLevelView.progressScale = animation.getAnimatedFraction();
        gradeLevelView.postInvalidate();
    }
}
