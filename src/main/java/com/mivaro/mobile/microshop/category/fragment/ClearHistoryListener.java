/*
 * Click handler passed as the confirm action of the clear-all-history dialog: it logs a click
 * event, empties and unfocuses the search box, deletes the stored history and empties the history
 * adapter. It then hides the result area, showing the empty view only when hot words are off
 * screen.
 */
package com.mivaro.mobile.microshop.category.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.bean.History;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ClearHistoryListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SearchFragment searchFragment;

    ClearHistoryListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        // If PatchProxy reports an installed Robust patch for this method, the patch has handled
        // the call and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8096, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        StatisticsTools.setClickEvent("500002101");

        searchFragment.searchInput.setText(null);
        searchFragment.searchInput.clearFocus();

        History.removeHistory();

        searchFragment.historyAdapter.setHistories(null);

        searchFragment.resultContainer.setVisibility(View.INVISIBLE);
        // While the hot-word section is visible it stays the page content, so the empty view is
        // not shown over it.
        if (searchFragment.hotWordViews.container.getVisibility() != View.VISIBLE) {
            searchFragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
