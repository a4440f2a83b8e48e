/*
 * Displays POI search results as rows of name and address and reports a chosen row through its own
 * OnItemSelectListener. It owns an internal ArrayList. setSearchData empties that list, copies the
 * new results in and calls notifyDataSetChanged, so later changes to the caller's list are not
 * seen. Each bind attaches a new click listener that captures that row's position. Every method,
 * the click handler included, first lets PatchProxy take over when the patch redirect reports the
 * call as supported.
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
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.base.SmallShopBaseActivity;
import com.mivaro.mobile.smallshop.holder.SearchPoiHolder;
import com.mivaro.mobile.smallshop.model.PoiSearchAddressBean;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiAdapter extends RecyclerView.Adapter<SearchPoiHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SmallShopBaseActivity mActivity;
    /**
     * Starts as an empty list, so getItemCount returns 0 before any search data arrives.
     */
    List<PoiSearchAddressBean> mSearchAddressBeans = new ArrayList();

    OnItemSelectListener mOnItemSelectListener;

    /**
     * While no listener is set, or it is set to null, the click handler does nothing.
     */
    public void setClick(OnItemSelectListener onItemSelectListener) {
        this.mOnItemSelectListener = onItemSelectListener;
    }

    public SearchPoiAdapter(SmallShopBaseActivity activity) {
        mActivity = activity;
    }


    @Override
    public SearchPoiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12088, new Class[]{ViewGroup.class, Integer.TYPE}, SearchPoiHolder.class);
        if (result.isSupported) {
            return (SearchPoiHolder) result.result;
        }
        // No click listener is attached here; it is set on each bind because the handler needs the
        // bound position.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_small_poi_address, parent, false);

        return new SearchPoiHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchPoiHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 12089, new Class[]{SearchPoiHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When the list is empty, the holder is left as it was.
        if (!mSearchAddressBeans.isEmpty()) {
            // Null or empty names and addresses are written as "" so a recycled holder never shows
            // the previous result's text.
            if(!TextUtils.isEmpty(mSearchAddressBeans.get(position).getOutPoiName())){
                holder.mSearchPoiName.setText(mSearchAddressBeans.get(position).getOutPoiName());
            } else {
                holder.mSearchPoiName.setText("");
            }
            if(!TextUtils.isEmpty(mSearchAddressBeans.get(position).getAddress())){
                holder.mSearchAddress.setText(mSearchAddressBeans.get(position).getAddress());
            } else {
                holder.mSearchAddress.setText("");
            }
            // The distance view is hidden on every search-result row.
            holder.mSearchDistance.setVisibility(View.GONE);
            // Each bind replaces the row's previous listener; the new one captures the final
            // position parameter and looks up the item only when clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12092, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                  }
                  if (mOnItemSelectListener != null) {
                    // Passes both the index and the bean found at that index.
                    mOnItemSelectListener.onItemSelect(position, mSearchAddressBeans.get(position));
                  }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12090, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mSearchAddressBeans != null ? mSearchAddressBeans.size() : 0;
    }

    public void setSearchData(List<PoiSearchAddressBean> searchAddressBeanList) {
        if (PatchProxy.proxy(new Object[]{searchAddressBeanList}, this, changeQuickRedirect, false, 12091, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mSearchAddressBeans.clear();
        // A null argument throws here, after the old data has already been cleared.
        mSearchAddressBeans.addAll(searchAddressBeanList);
        // A full refresh, so every visible row is bound again.
        notifyDataSetChanged();
    }

    /**
     * Callback for a chosen row, given its index and the bean at that index.
     */
    public interface OnItemSelectListener{
        void onItemSelect(int pos, PoiSearchAddressBean address);
    }
}
