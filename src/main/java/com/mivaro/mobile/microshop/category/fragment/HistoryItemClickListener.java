/*
 * Handles taps in the history flow view. It reads the tapped History from the list the adapter was
 * built on, logs a click event for the first six positions, and hands that keyword to the
 * fragment's performSearch.
 */
package com.mivaro.mobile.microshop.category.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.bean.History;
import com.mivaro.mobile.microshop.custom.views.ReactAttrFlowView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

public class HistoryItemClickListener implements ReactAttrFlowView.ItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SearchFragment searchFragment;
    /**
     * Must be the same list given to the adapter, so that adapterPosition indexes the entry that
     * was actually tapped.
     */
    final List historyList;

    HistoryItemClickListener(SearchFragment searchFragment, List list) {
        this.searchFragment = searchFragment;
        this.historyList = list;
    }

    @Override
    public void onItemClick(View itemView, int adapterPosition) {
        if (PatchProxy.proxy(new Object[]{itemView, Integer.valueOf(adapterPosition)}, this, changeQuickRedirect, false, 8098, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        String keyword = ((History) this.historyList.get(adapterPosition)).getHistory();
        if (adapterPosition < 6) {
            // The event code is position plus 500002002, so position 0 logs "500002002" and
            // position 5 logs "500002007"; positions from 6 on log nothing.
            StatisticsTools.setClickEvent(String.valueOf(adapterPosition + 1 + 500002001));
        }

        searchFragment.performSearch(keyword);
    }
}
