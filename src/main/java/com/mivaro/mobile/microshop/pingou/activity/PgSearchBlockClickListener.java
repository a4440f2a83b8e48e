/*
 * When a search-history chip is tapped, puts the chip's text into the search field and runs a
 * fresh search for that text on the activity.
 */
package com.mivaro.mobile.microshop.pingou.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.pingou.search.SearchHistoryBlocks;

public class PgSearchBlockClickListener implements SearchHistoryBlocks.BlockItemCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSearchActivity activity;

    PgSearchBlockClickListener(PgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlockItemCallback(View view, int position, String showValue) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), showValue}, this, changeQuickRedirect, false, 10198, new Class[]{View.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.searchEdit.setText(showValue);
        // Moves the cursor after the last character so further typing appends to the chosen term.
        activity.searchEdit.setSelection(activity.searchEdit.getText().length());
        // pageIndex is reset before search is called, so the new term is fetched from the first
        // page rather than continuing the previous term's paging.
        activity.pageIndex = 0;
        activity.search(showValue);
    }
}
