package com.mivaro.mobile.microshop.home.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shows the flying view while it moves, then hides it, takes its overlay off the decor view and
 * starts the target's animator.
 */
public class FlyAnimListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final View view;
    final ObjectAnimator animator;
    final FlyAnimHelper outer;

    FlyAnimListener(FlyAnimHelper outer, View view, ObjectAnimator animator) {
        this.outer = outer;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9489, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9490, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flying view is hidden first, so it disappears at the target just as the target's
        // pulse begins.
        view.setVisibility(View.GONE);
        // The overlay is removed after this draw pass, so overlays don't pile up one per flight.
        final View overlay = (View) view.getParent();
        overlay.post(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
        });
        animator.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
