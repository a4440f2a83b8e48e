/*
 * Listens to the OrderDialog collapse animation and acts only at its end, posting an
 * AnimationEndRunnable to the root view instead of tearing down inline; start and repeat are
 * ignored.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CollapseAnimationListener implements Animation.AnimationListener {

    public static ChangeQuickRedirect redirect;
    final OrderDialog owner;

    CollapseAnimationListener(OrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, redirect, false, 17080, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // View.post runs the teardown on a later turn of the main loop, after this callback has
        // returned, rather than cancelling the dialog from inside it.
        owner.rootView.post(new AnimationEndRunnable(this));

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
