package com.mivaro.mobile.microshop.pingou.activity;

import com.mivaro.mobile.microshop.home.data.HomeDataManager;

/**
 * Redraws the group-buy search results when the prices and sales of their goods have arrived.
 */
public class PgSearchFloorGoodsListener implements HomeDataManager.PgPriceListener {
    final PgSearchActivity activity;

    PgSearchFloorGoodsListener(PgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPgPriceUpdated() {
        if (activity.goodsAdapter != null) {
            activity.goodsAdapter.notifyItemRangeChanged(0, activity.goodsAdapter.getItemCount());
        }
    }
}
