/*
 * Listener for the snap animation started by EbuyFlowIconTouchListener. When the animation ends it
 * clears the view's animation; the start and repeat callbacks do nothing, and the stored touch
 * listener is never read.
 */
package com.mivaro.mobile.components.view;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EbuyFlowIconAnimationEndListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final View view;
    final EbuyFlowIconTouchListener touchListener;

    EbuyFlowIconAnimationEndListener(EbuyFlowIconTouchListener touchListener, View view) {
        this.touchListener = touchListener;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2220, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // The final position already lives in the layout margins, so removing the animation does
        // not move the view back.
        view.clearAnimation();

    }

}
