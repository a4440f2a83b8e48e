/*
 * Forwards a tap on one of PinBlockView's blocks to a BlockItemCallback, adding the text of the
 * tapped item. SearchHistoryBlocks.bindBlocks creates it with the same truncated array it gives
 * the adapter.
 */
package com.mivaro.mobile.microshop.pingou.search;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.pingou.view.PinBlockView;

public final class ArrayBlockClickListener implements PinBlockView.OnBlockItemClickListener {
    public static ChangeQuickRedirect redirectPatch;
    final SearchHistoryBlocks.BlockItemCallback callback;
    final String[] items;

    ArrayBlockClickListener(SearchHistoryBlocks.BlockItemCallback callback2, String[] items2) {
        this.callback = callback2;
        this.items = items2;
    }

    @Override
    public void onBlockItemClick(View view, int position) {
        // position is the item index from the view tag, so items[position] is that block's text.
        // With no callback the tap is ignored.
        if (!PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, redirectPatch, false, 10326, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported && this.callback != null) {
            this.callback.onBlockItemCallback(view, position, this.items[position]);
        }
    }
}
