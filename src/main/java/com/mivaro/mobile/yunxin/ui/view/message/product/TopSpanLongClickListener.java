/*
 * When the top tip view is long-pressed, the adapter passes false to setEnabled on each of its
 * link spans, then returns false so the long press stays unconsumed.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.view.View;

import java.util.List;

public class TopSpanLongClickListener implements View.OnLongClickListener {
    final CommodityProjectionAdapter adapter;
    final List spans;

    TopSpanLongClickListener(CommodityProjectionAdapter adapter, List spans) {
        this.adapter = adapter;
        this.spans = spans;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.setSpansPressed(spans, false);
        return false;
    }
}
