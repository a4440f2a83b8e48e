/*
 * Receives holder clicks and routes them through the adapter. A row selection first asks the
 * adapter whether its view type is special. For normal rows it calls the adapter's
 * onHolderDetached hook and then the outside itemListener, if one is set. Child clicks go only to
 * the adapter's onChildClick.
 */
package com.mivaro.mobile.microshop.category.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.microshop.category.common.base.SimpleItemListener;

public class HolderEventRelay extends SimpleItemListener {
    final LoadMoreAdapter adapter;

    HolderEventRelay(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder) {
        // 同样,如果是一些神殊的状态，取消向下回调
        if (!adapter.onItemSelected(holder.getItemViewType())) {
            dispatchDetached(holder);
        }
    }

    private void dispatchDetached(RecyclerView.ViewHolder holder) {
        adapter.onHolderDetached(holder);
        if (adapter.itemListener != null) adapter.itemListener.onItemSelected(holder);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View child) {
        adapter.onChildClick(holder, child);
    }

}
