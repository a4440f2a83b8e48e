/*
 * Relays a click on one item view of a PinBlockView to that view's block click listener, passing
 * the item index.
 */
package com.mivaro.mobile.microshop.pingou.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BlockClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirectPatch;
    final PinBlockView blockView;

    BlockClickListener(PinBlockView blockView2) {
        this.blockView = blockView2;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after layout still applies. The Integer
        // tag is the index that fillRows stored on the view.
        if (!PatchProxy.proxy(new Object[]{v}, this, redirectPatch, false, 10335, new Class[]{View.class}, Void.TYPE).isSupported && this.blockView.itemClickListener != null) {
            this.blockView.itemClickListener.onBlockItemClick(v, ((Integer) v.getTag()).intValue());
        }
    }
}
