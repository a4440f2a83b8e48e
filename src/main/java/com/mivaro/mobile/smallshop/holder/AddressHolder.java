/*
 * Caches the location icon and the name, distance and address text views of an address list row,
 * so the adapter binds them without repeated lookups.
 */
package com.mivaro.mobile.smallshop.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.smallshop.R;

public class AddressHolder extends RecyclerView.ViewHolder   {
    public TextView mTvPoiName;
    public ImageView mImgPoiLocation;
    public TextView mTvPoiDistance;
    public TextView mTvPoiAddress;
    public AddressHolder(View itemView) {
        super(itemView);
        // Each lookup returns null if the row layout lacks that id.
        mImgPoiLocation = (ImageView) itemView.findViewById(R.id.small_img_next_address_poi);
        mTvPoiName = (TextView) itemView.findViewById(R.id.small_tv_next_poi_name);
        mTvPoiDistance = (TextView) itemView.findViewById(R.id.small_tv_poi_distance);
        mTvPoiAddress = (TextView) itemView.findViewById(R.id.small_tv_next_poi_address);
    }


}
