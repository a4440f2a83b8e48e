/*
 * Relays a long press on a PinBlockView item to the view's long-click listener, passing the item
 * index taken from the view's Integer tag.
 */
package com.mivaro.mobile.microshop.pingou.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BlockLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect redirectPatch;
    final PinBlockView blockView;

    BlockLongClickListener(PinBlockView blockView2) {
        this.blockView = blockView2;
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, redirectPatch, false, 10336, new Class[]{View.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.blockView.itemLongClickListener != null) {
            this.blockView.itemLongClickListener.onBlockItemLongClick(v, ((Integer) v.getTag()).intValue());
        }
        // Returning true consumes the long press even when no listener is set, so Android does not
        // also deliver a click when the finger lifts.
        return true;
    }
}
