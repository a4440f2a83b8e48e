/*
 * Listener for the snap animation started by EbuyFlowIconStatusBarTouchListener. onAnimationEnd
 * clears the view's animation, and the margins from the last frame keep the icon at the edge.
 * Start and repeat do nothing, and the stored touch listener is never read.
 */
package com.mivaro.mobile.components.view;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EbuyFlowIconStatusBarAnimationEndListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final View view;
    final EbuyFlowIconStatusBarTouchListener touchListener;

    EbuyFlowIconStatusBarAnimationEndListener(EbuyFlowIconStatusBarTouchListener touchListener, View view) {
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
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2222, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        view.clearAnimation();
    }

}
