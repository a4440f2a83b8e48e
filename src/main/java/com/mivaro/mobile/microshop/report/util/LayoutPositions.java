/*
 * Reports the adapter position of the first fully visible item in a RecyclerView, for linear and
 * staggered-grid layout managers.
 */
package com.mivaro.mobile.microshop.report.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 模块名称: 找到第一条可见Item position
 */

public class LayoutPositions {
    /**
     * 找到第一条可见Item position
     */
    public static int findFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int position = 0;
        // GridLayoutManager extends LinearLayoutManager, so it takes this path too; when no item
        // is fully visible, the library returns RecyclerView.NO_POSITION (-1).
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = ((StaggeredGridLayoutManager) layoutManager);
            // Passing null lets the manager allocate an array with one entry per span; only the
            // first span's answer is used.
            int[] positions = manager.findFirstCompletelyVisibleItemPositions(null);
            position = positions[0];
        }
        // Any other manager, or no manager at all, gives 0.
        return position;
    }
}
