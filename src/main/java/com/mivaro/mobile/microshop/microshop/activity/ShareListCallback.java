/*
 * FrameAnimator listener tied to a ShareListActivity; its start, end and repeat callbacks are all
 * empty, so attaching it adds no behavior.
 */
package com.mivaro.mobile.microshop.microshop.activity;

import com.mivaro.mobile.microshop.utils.FrameAnimator;

public class ShareListCallback implements FrameAnimator.AnimationListener2 {

    final ShareListActivity activity;

    ShareListCallback(ShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
    }

    @Override
    public void onAnimationRepeat() {
    }
}
