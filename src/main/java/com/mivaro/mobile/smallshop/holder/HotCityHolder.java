/*
 * Caches the city-name TextView of one hot-city grid or list item for rebinding.
 */
package com.mivaro.mobile.smallshop.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.smallshop.R;

public class HotCityHolder extends RecyclerView.ViewHolder {
    public TextView mTvHotCityName;
    public HotCityHolder(View itemView) {
        super(itemView);
        mTvHotCityName = (TextView) itemView.findViewById(R.id.item_tv_small_hot_city);
    }
}
