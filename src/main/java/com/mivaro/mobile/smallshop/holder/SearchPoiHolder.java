/*
 * Caches the name, distance and address text views of a search result row. It looks up the same
 * ids as AddressHolder but has no icon field.
 */
package com.mivaro.mobile.smallshop.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.smallshop.R;

public class SearchPoiHolder extends RecyclerView.ViewHolder {
    public TextView mSearchPoiName;
    public TextView mSearchAddress;
    public TextView mSearchDistance;

    public SearchPoiHolder(View itemView) {
        super(itemView);
        // Returns null if the inflated row lacks this id, as with the two lookups below.
        mSearchPoiName = (TextView) itemView.findViewById(R.id.small_tv_next_poi_name);
        mSearchDistance = (TextView) itemView.findViewById(R.id.small_tv_poi_distance);
        mSearchAddress = (TextView) itemView.findViewById(R.id.small_tv_next_poi_address);

    }
}
