/*
 * Shows a list of stores with a picture, name, address and distance, and reports taps through a
 * listener with the store's codes and coordinates. setParams supplies the store list and a list of
 * CMS picture entries. It must run before the adapter is asked for a count, because the list field
 * starts out null. Pictures are chosen by cycling through the picture list by row position.
 * Distance strings in metres are shown in metres, or in kilometres with one decimal. Only the
 * first row shows the top view.
 */
package com.mivaro.mobile.smallshop.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.holder.StoreHolder;
import com.mivaro.mobile.smallshop.model.StoreParamBeam;
import com.mivaro.mobile.smallshop.model.TagCMSBean;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    List<StoreParamBeam> list;
    private List<TagCMSBean> storeListPic;
    /**
     * Optional; taps are ignored while it is null.
     */
    OnItemClickListener mOnItemClickListener;
    private final int FIRST_POSTION=0;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped view, the store and supplier codes, and the store's longitude and
         * latitude strings.
         */
        void onItemClick(View view, String shopcode,String suppluercode,String lng ,String lat );
    }

    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12103, new Class[]{ViewGroup.class, Integer.TYPE}, StoreHolder.class);
        if (result.isSupported) {
            return (StoreHolder) result.result;
        }
        return new StoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ss_item_store, parent, false));
    }

    public void setParams(List<StoreParamBeam> paramBeams, List<TagCMSBean> picUrl) {
        if (PatchProxy.proxy(new Object[]{paramBeams, picUrl}, this, changeQuickRedirect, false, 12104, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An old list that is a different object and not empty is cleared before it is replaced.
        // Passing the same list skips the clear, which would otherwise empty the new data. Because
        // only references are held, the clear also empties the caller's previous list.
        if (list != null && list != paramBeams && !list.isEmpty()) {
            list.clear();
        }
        // Both lists are kept by reference, and nothing here notifies RecyclerView that the data
        // changed.
        list = paramBeams;
        storeListPic = picUrl;


    }

    @Override
    public void onBindViewHolder(final StoreHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 12105, new Class[]{StoreHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The top view is hidden first so a recycled row that was once at position 0 does not keep
        // it.
        holder.top.setVisibility(View.GONE);
        // only the first item shows the top view
        if (position == FIRST_POSTION) {
            holder.top.setVisibility(View.VISIBLE);
        }
        if (storeListPic != null && !storeListPic.isEmpty()) {
            // Pictures repeat when there are fewer entries than rows: with 3 entries, position 4
            // uses index 1. The entry's picUrl is appended to the CMS base URL constant.
            int i = position % storeListPic.size();
            Meteor.with(holder.itemView.getContext()).loadImage(SmallShopMicsUrl.CMS_SUNING_COM + storeListPic.get(i).getPicUrl(), holder.img);

        }
        holder.name.setText(list.get(position).getStoreName());

        holder.address.setText(list.get(position).getAddress());

        if (!TextUtils.isEmpty(list.get(position).getDistance())) {
            holder.distance.setVisibility(View.VISIBLE);
            // The distance must be an integer string, or parseInt throws NumberFormatException.
            int distance = Integer.parseInt(list.get(position).getDistance());
            if (distance >= 1000) {
                double km = 0;
                // Rounds to tenths of a kilometre: 1549 m gives round(15.49) = 15, shown as 1.5km;
                // 999 m skips this branch and is shown as 999m.
                km = Math.round(distance / 100.0) / 10.0;
                holder.distance.setText(km + "km");
            } else {
                holder.distance.setText(distance + "m");
            }
        } else {
            holder.distance.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12107, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    // The layout position is read at tap time instead of the bound position, so
                    // the correct store is reported if rows have moved since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(v, list.get(pos).getStoreCode(), list.get(pos).getSupplierCode(), list.get(pos).getLocLng(), list.get(pos).getLocLat());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12106, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Relies on setParams having set list first.
        return list.size();
    }
}
