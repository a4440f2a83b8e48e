/*
 * Receives click, long-click and child-view click events for a RecyclerView item, each identified
 * by its ViewHolder; child clicks also pass the clicked view.
 */
package com.mivaro.mobile.grouper.choicesearch.interf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface GrouperChoiceOnItemListener {
    /**
     * itemClick回调
     */
    void onItemClickListener(RecyclerView.ViewHolder holder);

    /**
     * itemLongClick回调
     */
    void onItemLongClickListener(RecyclerView.ViewHolder holder);

    /**
     * childClick回调
     */
    void onItemChildClickListener(RecyclerView.ViewHolder holder, View v);
}
