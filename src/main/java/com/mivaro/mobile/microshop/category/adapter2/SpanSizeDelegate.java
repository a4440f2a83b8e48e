/*
 * Span lookup that LoadMoreAdapter installs on grid layouts. Empty and no-more rows take the full
 * span count, so with 3 columns they span 3. Every other type asks the adapter's getSpanForType,
 * which defaults to 1.
 */
package com.mivaro.mobile.microshop.category.adapter2;

import android.support.v7.widget.GridLayoutManager;

/**
 *
 * @desc : 网格跨度大小委托
 *
 */
public class SpanSizeDelegate extends GridLayoutManager.SpanSizeLookup {
    final LoadMoreAdapter adapter;
    final GridLayoutManager layoutManager;

    SpanSizeDelegate(LoadMoreAdapter adapter, GridLayoutManager glm) {
        this.adapter = adapter;
        layoutManager = glm;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = adapter.getItemViewType(position);
        // Empty 和 noMore占满全行
        if (viewType == LoadMoreAdapter.EMPTY_VIEW || viewType == LoadMoreAdapter.NO_MORE_VIEW) {
            return layoutManager.getSpanCount();
        }

        return adapter.getSpanForType(layoutManager.getSpanCount(), viewType);
    }
}
