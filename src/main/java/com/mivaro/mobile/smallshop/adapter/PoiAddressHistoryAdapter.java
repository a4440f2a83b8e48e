/*
 * Shows saved address entries in a RecyclerView, one row per PoiSearchAddressBean, with the row
 * text taken from getOutPoiName. setData replaces the whole list and asks for a full redraw. Each
 * bind attaches fresh click and long-click handlers to the row. These handlers pass the row
 * position and the bean at that position to whichever listener is set, and nothing happens when
 * none is set. The listeners can be set at any time, because the handlers read the fields only
 * when the row is tapped.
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
import com.mivaro.mobile.smallshop.holder.HistoryHolder;
import com.mivaro.mobile.smallshop.model.PoiSearchAddressBean;

import java.util.ArrayList;
import java.util.List;

public class PoiAddressHistoryAdapter extends RecyclerView.Adapter<HistoryHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ItemClickListener mItemClickListener;
    public ItemLongClickListener mItemLongClickListener;
    /**
     * The field is package-visible and not final, so it can be replaced from outside; getItemCount
     * treats a null list as empty.
     */
    List<PoiSearchAddressBean> mHistoryList = new ArrayList<>();
    private SmallShopBaseActivity mActivity;

    public PoiAddressHistoryAdapter(SmallShopBaseActivity activity) {
        super();
        this.mActivity = activity;
    }

    public void setClick(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setLongClick(ItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 12049,
                new Class[]{ViewGroup.class, int.class}, HistoryHolder.class);
        if (proxyResult.isSupported) {
            return (HistoryHolder) proxyResult.result;
        }

        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the layout's own params be used.
        View item = LayoutInflater.from(mActivity).inflate(R.layout.item_poi_history_address, parent, false);

        return new HistoryHolder(item);
    }


    @Override
    public void onBindViewHolder(HistoryHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 12050,
                new Class[]{HistoryHolder.class, int.class}, void.class).isSupported) {
            return;
        }

        // A null or empty name is written as an empty string, so a recycled holder never keeps the
        // previous row's name.
        if (!TextUtils.isEmpty(mHistoryList.get(position).getOutPoiName())) {
            holder.mTvHistoryName.setText(mHistoryList.get(position).getOutPoiName());
        } else {
            holder.mTvHistoryName.setText("");
        }

        // The handler captures the position given at bind time, and looks up the bean in the
        // current list only when the press happens.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12053,
                        new Class[]{View.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }

                if (mItemLongClickListener != null) {
                    mItemLongClickListener.longClick(position, mHistoryList.get(position));
                }
                // Returning false leaves the long press unconsumed, so the platform can still
                // deliver the normal click to this row afterwards.
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12054,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }

                if (mItemClickListener != null) {
                    mItemClickListener.click(position, mHistoryList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12051,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // With the default empty list, or a null list, this gives 0 and no rows are drawn.
        return mHistoryList != null ? mHistoryList.size() : 0;
    }

    public void setData(List<PoiSearchAddressBean> historyDate) {
        if (PatchProxy.proxy(new Object[]{historyDate}, this, changeQuickRedirect, false, 12052,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }

        // The adapter copies the given entries into its own list, so later changes to the caller's
        // list do not change the rows. A null argument throws on addAll after the old rows have
        // already been cleared.
        mHistoryList.clear();
        mHistoryList.addAll(historyDate);
        // A full refresh rebinds every row, which also resets each row's captured position.
        notifyDataSetChanged();
    }

    /**
     * Gets the tapped row's position and its bean; the second parameter is the whole bean and not
     * just the name.
     */
    public interface ItemClickListener {
        void click(int positon, PoiSearchAddressBean outPoiName);
    }


    /**
     * Gets the long-pressed row's position and its bean, fired before the possible follow-up
     * click.
     */
    public interface ItemLongClickListener {
        void longClick(int positon, PoiSearchAddressBean poiAddressBean);
    }
}
