/*
 * Shows or hides the grade-coupon activity's back-to-top button as its RecyclerView scrolls,
 * comparing the distance reported by CommonUtil against a threshold of 1000.
 */
package com.mivaro.mobile.microshop.home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.utils.CommonUtil;

public class GradeCouponScrollListener extends RecyclerView.OnScrollListener{
    final HomeGradeCouponActivity activity;
    GradeCouponScrollListener(HomeGradeCouponActivity activity){
        this.activity = activity;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Casts the activity's layout manager to LinearLayoutManager before measuring the scrolled
        // distance.
        int distance = CommonUtil.getScrolledDistance((LinearLayoutManager) activity.recyclerView.getLayoutManager());
        // The visibility checks stop the button being reset on every scroll event. A distance of
        // exactly 1000 changes nothing. Only GONE and VISIBLE are toggled, so an INVISIBLE button
        // stays as it is.
        if (distance > 1000 && activity.backTopButton.getVisibility() == View.GONE) {
            ViewUtils.setVisibility(activity.backTopButton, View.VISIBLE);
        } else if (distance < 1000 && activity.backTopButton.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(activity.backTopButton, View.GONE);
        }
    }
}
