package com.mivaro.mobile.yunxin.ui.chat;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * End listener for hideAnimation. This is the single place where the web dialog is actually
 * cancelled.
 */
public class DialogAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect quickRedirect;
    final WebViewDialog host;

    DialogAnimationListener(WebViewDialog host) {
        this.host = host;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, quickRedirect, false, 17098, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            // Posted rather than run inline, so the dialog is cancelled after this animation
            // callback returns, not during the frame that ends the animation.
            this.host.rootView.post(new AnimationEndRunnable2(this));
        }
    }
}
