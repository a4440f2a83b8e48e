/*
 * Receives row and child clicks for a GrouperBaseRvAdapter and forwards them. A row click is
 * dropped when the adapter's filterItemClickListener matches its view type; otherwise it reaches
 * the adapter's onItemClick hook and then, if one is set, the adapter's external listener.
 * Child-view clicks skip that filter and go only to the adapter's onItemChildClick. Each method
 * first asks PatchProxy and returns early when the proxy reports the call as supported.
 */
package com.mivaro.mobile.grouper.homesearch.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.homesearch.interf.iml.GrouperSimpleItemClickListenerGrouper;

public class GrouperBaseItemClickListener extends GrouperSimpleItemClickListenerGrouper {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GrouperBaseRvAdapter adapter;

    GrouperBaseItemClickListener(GrouperBaseRvAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onItemClickListener(RecyclerView.ViewHolder holder) {

        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 5337, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if(!adapter.filterItemClickListener(holder.getItemViewType())){
            dispatchClickListener(holder);
        }
    }

    private void dispatchClickListener(RecyclerView.ViewHolder viewHolder){

        if (PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 5338, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        // The adapter hook runs first, so subclass handling is done before any outside listener
        // sees the click.
        adapter.onItemClick(viewHolder);
        if(adapter.onItemClickListener != null){
            adapter.onItemClickListener.onItemClickListener(viewHolder);
        }
    }

    @Override
    public void onItemChildClickListener(RecyclerView.ViewHolder holder, View view) {

        if (PatchProxy.proxy(new Object[]{holder, view}, this, changeQuickRedirect, false, 5339, new Class[]{RecyclerView.ViewHolder.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        adapter.onItemChildClick(holder, view);
    }
}
