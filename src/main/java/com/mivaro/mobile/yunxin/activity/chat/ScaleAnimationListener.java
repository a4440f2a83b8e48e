/*
 * When a scale animation ends, starts a follow-up animator on titleMiddleImage chosen by
 * animationType. "1" pulses around the centre, "2" zooms around the centre, and "3" zooms from the
 * top-left corner. Any other value, or a null titleMiddleImage, starts nothing.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

class ScaleAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;
    final String animationType;

    ScaleAnimationListener(ChatFragment chatFragment, String animationType) {
        this.chatFragment = chatFragment;
        this.animationType = animationType;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 13896, new Class[]{Animation.class}, Void.TYPE).isSupported && this.chatFragment.titleMiddleImage != null) {
            // Calling equals on the literal means a null animationType falls through with no
            // animator instead of throwing.
            if ("1".equals(this.animationType)) {
                // The pivot is half the width and height in pixels: a 120 by 80 view gets (60,
                // 40). Integer division drops the half pixel for odd sizes, so width 121 gives 60.
                this.chatFragment.titleMiddleImage.setPivotX((float) (this.chatFragment.titleMiddleImage.getWidth() / 2));
                this.chatFragment.titleMiddleImage.setPivotY((float) (this.chatFragment.titleMiddleImage.getHeight() / 2));
                ViewUtils.createPulseAnimator(this.chatFragment.titleMiddleImage).start();
            } else if ("2".equals(this.animationType)) {
                this.chatFragment.titleMiddleImage.setPivotX((float) (this.chatFragment.titleMiddleImage.getWidth() / 2));
                this.chatFragment.titleMiddleImage.setPivotY((float) (this.chatFragment.titleMiddleImage.getHeight() / 2));
                ViewUtils.createZoomAnimator(this.chatFragment.titleMiddleImage).start();
            } else if ("3".equals(this.animationType)) {
                // A pivot of (0, 0) is the top-left corner, so the zoom grows from there rather
                // than from the centre.
                this.chatFragment.titleMiddleImage.setPivotX(0.0f);
                this.chatFragment.titleMiddleImage.setPivotY(0.0f);
                ViewUtils.createZoomAnimator(this.chatFragment.titleMiddleImage).start();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
