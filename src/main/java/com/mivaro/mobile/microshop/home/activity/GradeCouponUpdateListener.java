/*
 * Refreshes the grade-coupon list when home data changes: general updates and sales updates both
 * rebind every item in the activity's adapter, while selection updates do nothing.
 */
package com.mivaro.mobile.microshop.home.activity;

import com.mivaro.mobile.microshop.home.data.HomeDataManager;

public class GradeCouponUpdateListener implements HomeDataManager.UpdateListener{
    final HomeGradeCouponActivity activity;
    GradeCouponUpdateListener(HomeGradeCouponActivity activity){
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        // Returns early when the adapter is not created yet or holds no items, so the range call
        // never receives a zero count.
        if(activity.adapter == null || activity.adapter.getItemCount() <=0)return;
        activity.adapter.notifyItemRangeChanged(0,activity.adapter.getItemCount());
    }

    @Override
    public void onSelectionUpdate() {

    }

    @Override
    public void onPgSalesUpdate() {
        if(activity.adapter == null || activity.adapter.getItemCount() <=0)return;
        activity.adapter.notifyItemRangeChanged(0,activity.adapter.getItemCount());
    }
}
