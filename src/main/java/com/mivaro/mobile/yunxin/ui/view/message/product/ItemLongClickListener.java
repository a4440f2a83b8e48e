/*
 * Forwards a long press on a product row to the adapter's listener with the view and bound
 * position, returning its result. With no listener set it returns false, so the press is not
 * consumed.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {
    final CommodityProjectionAdapter adapter;
    final int position;

    ItemLongClickListener(CommodityProjectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            return adapter.listener.onItemLongClick2(v, position);
        }
        return false;
    }
}
