/*
 * On ACTION_DOWN over the bottom tip view, the adapter passes true to setEnabled on that view's
 * link spans. Returning false leaves the event unconsumed, so the view's own touch and long-press
 * handling still runs.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class BottomSpanTouchListener implements View.OnTouchListener {
    final CommodityProjectionAdapter adapter;
    final List spans;

    BottomSpanTouchListener(CommodityProjectionAdapter adapter, List spans) {
        this.adapter = adapter;
        this.spans = spans;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.setSpansPressed(spans, true);
        }
        return false;
    }
}
