/*
 * Reacts to the end of an animation on the recording view's zoom tip by clearing the animation and
 * hiding the tip; start and repeat events are ignored.
 */
package com.mivaro.mobile.yunxin.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束后清除动画并隐藏提示view
 */
public class HideAnimationListener implements Animation.AnimationListener {

    final VideoRecordView view;

    HideAnimationListener(VideoRecordView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 移除上下滑动
        view.zoomTipView.clearAnimation();
        // GONE rather than INVISIBLE, so the tip also stops taking layout space.
        view.zoomTipView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
