/*
 * Passes a tap on a search-history block to the BlockItemCallback together with that entry's text.
 * bindHistoryBlocks builds it with the array read from storage.
 */
package com.mivaro.mobile.microshop.pingou.search;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.pingou.view.PinBlockView;

public final class SearchBlockClickListener implements PinBlockView.OnBlockItemClickListener {
    public static ChangeQuickRedirect redirectPatch;
    final SearchHistoryBlocks.BlockItemCallback callback;
    final String[] items;

    SearchBlockClickListener(SearchHistoryBlocks.BlockItemCallback callback2, String[] items2) {
        this.callback = callback2;
        this.items = items2;
    }

    @Override
    public void onBlockItemClick(View view, int tag) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(tag)}, this, redirectPatch, false, 10324, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported && this.callback != null) {
            // tag is the item index that PinBlockView sets on each block view, so it matches the
            // items array. A null callback makes the tap a no-op.
            this.callback.onBlockItemCallback(view, tag, this.items[tag]);
        }
    }
}
