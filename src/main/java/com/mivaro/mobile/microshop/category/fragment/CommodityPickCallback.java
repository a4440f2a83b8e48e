package com.mivaro.mobile.microshop.category.fragment;

import com.mivaro.mobile.microshop.home.data.HomeDataManager;

/**
 * Redraws the result list when the group-buy sales of its goods have arrived.
 */
public class CommodityPickCallback implements HomeDataManager.PgPriceListener {
    final SearchResultFragment fragment;

    CommodityPickCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPgPriceUpdated() {
        if (fragment.resultAdapter != null) {
            fragment.resultAdapter.notifyDataSetChanged();
        }
    }
}
