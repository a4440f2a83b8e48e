/*
 * Gives goods cells one span and every other cell two, so goods sit in pairs in the two-span home
 * grid and other floors take a full row. The position indexes the fragment's floorItems list
 * directly.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.support.v7.widget.GridLayoutManager;

import com.mivaro.mobile.microshop.home.adapter.GoodsCell;

public class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HomeTabFragment homeFragment;

    HomeSpanSizeLookup(HomeTabFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public int getSpanSize(int position) {
        if (homeFragment.floorItems.get(position) instanceof GoodsCell) {
            return 1;
        }
        return 2;
    }
}
