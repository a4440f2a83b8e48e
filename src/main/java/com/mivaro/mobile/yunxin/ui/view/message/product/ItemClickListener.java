/*
 * Forwards a click on a product row to the adapter's listener with the position captured when
 * getView bound the row; with no listener set, the click is ignored.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    final CommodityProjectionAdapter adapter;
    final int position;

    ItemClickListener(CommodityProjectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick2(position);
        }
    }
}
