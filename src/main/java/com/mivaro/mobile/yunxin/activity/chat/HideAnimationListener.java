/*
 * When a title animation ends, hides the fragment's older title view and its middle image, then
 * clears the animation on titleView. The start and repeat callbacks do nothing.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

class HideAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    HideAnimationListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both older views must exist; if either is null, nothing is hidden and titleView keeps
        // its animation. titleView is expected to be non-null whenever both are set.
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 13895, new Class[]{Animation.class}, Void.TYPE).isSupported && this.chatFragment.olderTitleView != null && this.chatFragment.olderTitleMiddleImage != null) {
            this.chatFragment.olderTitleView.setVisibility(View.GONE);
            this.chatFragment.olderTitleMiddleImage.setVisibility(View.GONE);
            this.chatFragment.titleView.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
