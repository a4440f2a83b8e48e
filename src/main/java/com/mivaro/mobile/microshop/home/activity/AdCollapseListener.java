/*
 * Animation update listener that pulls the ad activity's head image upward by the animator's
 * current integer value, writing it as a negative top margin on one shared params object each
 * frame.
 */
package com.mivaro.mobile.microshop.home.activity;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

public class AdCollapseListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeAdCommoditiesActivity activity;
    final LinearLayout.LayoutParams params;
    AdCollapseListener(HomeAdCommoditiesActivity activity,LinearLayout.LayoutParams params){
        this.activity = activity;
        this.params = params;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        params.topMargin = -value;
        activity.headImage.setLayoutParams(params);
    }
}
