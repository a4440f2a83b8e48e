/*
 * Lists the store addresses a user can pick from and opens the one tapped. setPoiData replaces the
 * backing list and redraws. Each bind fills the name, distance and address, and shows the location
 * icon only on the row whose poi id equals the id given at construction. The same bind sets a
 * click handler that starts SmallShopActivity with that row's store fields, then finishes the
 * choosing activity.
 */
package com.mivaro.mobile.smallshop.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.activity.ChooseAddressActivity;
import com.mivaro.mobile.smallshop.activity.SmallShopActivity;
import com.mivaro.mobile.smallshop.holder.AddressHolder;
import com.mivaro.mobile.smallshop.model.PoiInfoAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:可供选择的poi门店地址
 */

public class AddressAdapter extends RecyclerView.Adapter<AddressHolder> {
    /**
     * Starts empty and is refilled in place by setPoiData rather than replaced.
     */
    List<PoiInfoAddressBean> mPoiAddressList = new ArrayList<PoiInfoAddressBean>();
    /**
     * Poi id of the store currently in use. The row with an equal id gets the location icon, and
     * TextUtils.equals also counts two nulls as equal.
     */
    private String mPoiId;
    /**
     * Serves as the inflation context, supplies the distance unit string, and starts and finishes
     * activities from a tap.
     */
    ChooseAddressActivity mActivity;

    public AddressAdapter(ChooseAddressActivity mActivity, String poiId) {
        this.mActivity = mActivity;
        this.mPoiId = poiId;
    }

    @Override
    public AddressHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.item_small_poi_address, viewGroup, false);
        return new AddressHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final AddressHolder holder, final int position) {
        // With an empty list getItemCount is 0, so this early return only matters if a bind is
        // requested anyway.
        if (mPoiAddressList.isEmpty()) {
            return;
        }
        // A row without a name hides the icon even when its poi id matches. Every branch below
        // sets its view explicitly because holders are reused and would otherwise keep an earlier
        // row's text or icon.
        if (!TextUtils.isEmpty(mPoiAddressList.get(position).getPoiName())) {
            if (TextUtils.equals(mPoiId, mPoiAddressList.get(position).getPoiId())) {
                holder.mImgPoiLocation.setVisibility(View.VISIBLE);
            } else {
                holder.mImgPoiLocation.setVisibility(View.GONE);
            }
            holder.mTvPoiName.setText(mPoiAddressList.get(position).getPoiName());
        } else {
            holder.mImgPoiLocation.setVisibility(View.GONE);
            holder.mTvPoiName.setText("");
        }
        // The distance is shown as the raw string followed by the unit resource, for example "1.2"
        // plus the unit text. An empty distance clears the field.
        if (!TextUtils.isEmpty(mPoiAddressList.get(position).getDistance())) {
            holder.mTvPoiDistance.setText(mPoiAddressList.get(position).getDistance() + mActivity.getString(R.string.small_unit_distance));
        } else {
            holder.mTvPoiDistance.setText("");
        }
        if (!TextUtils.isEmpty(mPoiAddressList.get(position).getAddress())) {
            holder.mTvPoiAddress.setText(mPoiAddressList.get(position).getAddress());
        } else {
            holder.mTvPoiAddress.setText("");
        }
        // The listener keeps the bound position, so a tap reads the list entry at that index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开所点击门店的页面，并传入门店id等信息
                Intent intent = new Intent(mActivity, SmallShopActivity.class);
                intent.putExtra("shop_poiId", mPoiAddressList.get(position).getPoiId());
                intent.putExtra("shop_poiId_name", mPoiAddressList.get(position).getPoiName());
                intent.putExtra("shop_cityCode", mPoiAddressList.get(position).getCityCode());
                intent.putExtra("shop_locLat", mPoiAddressList.get(position).getLocLat());
                intent.putExtra("shop_locLng", mPoiAddressList.get(position).getLocLng());
                mActivity.startActivity(intent);
                // Finishing after the start takes the address chooser off the back stack.
                mActivity.finish();
            }
        });
    }


    @Override
    public int getItemCount() {
        return mPoiAddressList != null ? mPoiAddressList.size() : 0;
    }


    /**
     * Copies the given rows into the existing list and redraws every row. poiData must not be
     * null, since addAll would throw.
     */
    public void setPoiData(List<PoiInfoAddressBean> poiData) {
        mPoiAddressList.clear();
        mPoiAddressList.addAll(poiData);
        notifyDataSetChanged();
    }
}
