/*
 * Item listener that looks up the selected holder's adapter position in historyStore's items. It
 * logs a click event for positions below six and runs performSearch with that entry's keyword.
 */
package com.mivaro.mobile.microshop.category.fragment;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.common.base.SimpleItemListener;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class HistoryViewHolderClickListener extends SimpleItemListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SearchFragment searchFragment;

    HistoryViewHolderClickListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 8095, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        // getAdapterPosition must be a valid index into historyStore's items at this point.
        String keyword = searchFragment.historyStore.getItems().get(holder.getAdapterPosition()).getHistory();
        if (holder.getAdapterPosition() < 6) {
            // No +1 is added here: position 0 logs "500002001" and position 5 logs "500002006".
            StatisticsTools.setClickEvent(String.valueOf(holder.getAdapterPosition() + 500002001));
        }

        searchFragment.performSearch(keyword);
    }
}
