/*
 * Handles a tap on a search-history chip the same way as the plain chip listener, but first
 * records a click statistic whose code depends on the chip's position. It then fills the search
 * field and searches.
 */
package com.mivaro.mobile.microshop.pingou.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.pingou.search.SearchHistoryBlocks;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class PgSearchBlockStatListener implements SearchHistoryBlocks.BlockItemCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSearchActivity activity;

    PgSearchBlockStatListener(PgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlockItemCallback(View view, int position, String showValue) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), showValue}, this, changeQuickRedirect, false, 10199, new Class[]{View.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code is the base number plus position, turned back into a string: position 0 yields
        // "120001002", position 3 yields "120001005".
        StatisticsTools.setClickEvent("" + (Integer.parseInt("120001002") + position));
        activity.searchEdit.setText(showValue);
        activity.searchEdit.setSelection(activity.searchEdit.getText().length());
        // Paging restarts at 0 so the search below begins with the first page.
        activity.pageIndex = 0;
        activity.search(showValue);
    }
}
