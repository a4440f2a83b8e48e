/*
 * Caches the name TextView of one address history row, so it can be rebound without a fresh
 * lookup.
 */
package com.mivaro.mobile.smallshop.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.smallshop.R;

public class HistoryHolder extends RecyclerView.ViewHolder {

    public TextView mTvHistoryName;
    public HistoryHolder(View itemView) {
        super(itemView);
        mTvHistoryName = (TextView) itemView.findViewById(R.id.small_poi_address_history_name);
    }


}
