/*
 * Hands a tap on a block built from the comma-split word list to the BlockItemCallback, along with
 * that word. bindSplitBlocks creates it with the capped array it also gives the adapter.
 */
package com.mivaro.mobile.microshop.pingou.search;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.pingou.view.PinBlockView;

public final class SplitBlockClickListener implements PinBlockView.OnBlockItemClickListener {
    public static ChangeQuickRedirect redirectPatch;
    final SearchHistoryBlocks.BlockItemCallback callback;
    final String[] items;

    SplitBlockClickListener(SearchHistoryBlocks.BlockItemCallback callback2, String[] items2) {
        this.callback = callback2;
        this.items = items2;
    }

    @Override
    public void onBlockItemClick(View view, int position) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, redirectPatch, false, 10325, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported && this.callback != null) {
            // position comes from the view's index tag. A null callback makes the tap do nothing.
            this.callback.onBlockItemCallback(view, position, this.items[position]);
        }
    }
}
