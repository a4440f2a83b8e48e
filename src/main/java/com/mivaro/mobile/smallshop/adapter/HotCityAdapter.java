/*
 * Shows hot city names and passes a tapped city to the listener set with setClick. setHotCityList
 * replaces the backing list and redraws. Each bind sets the name and a click handler for that
 * position.
 */
package com.mivaro.mobile.smallshop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.holder.HotCityHolder;
import com.mivaro.mobile.smallshop.model.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市
 */

public class HotCityAdapter extends RecyclerView.Adapter<HotCityHolder> {
    OnItemClickListener mOnItemClickListener;
    /**
     * Starts empty and is refilled in place by setHotCityList.
     */
    List<CityInfoBean> mHotCityList = new ArrayList<CityInfoBean>();

    public void setClick(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public HotCityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_hot_city, parent, false);
        return new HotCityHolder(view);
    }

    @Override
    public void onBindViewHolder(final HotCityHolder holder, final int position) {
        // With an empty list getItemCount is 0, so this guard only skips the name if a bind
        // happens anyway.
        if (!mHotCityList.isEmpty()) {
            holder.mTvHotCityName.setText(mHotCityList.get(position).getArsName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The bound position indexes the list at tap time, and the listener receives
                    // both that index and the city bean.
                    mOnItemClickListener.onClick(position, mHotCityList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return mHotCityList != null ? mHotCityList.size() : 0;
    }

    /**
     * allData must not be null, since addAll would throw. Its elements are copied into the
     * adapter's own list, so later changes to allData show only after another call.
     */
    public void setHotCityList(List<CityInfoBean> allData) {
        mHotCityList.clear();
        mHotCityList.addAll(allData);
        notifyDataSetChanged();
    }

    /**
     * Receiver for hot city taps. A null listener means taps do nothing.
     */
    public interface OnItemClickListener {
        void onClick(int position, CityInfoBean item);
    }
}
