/*
 * Callbacks a RecyclerView list reports for an item holder: a click on one of its views,
 * selection, and recycling.
 */
package com.mivaro.mobile.microshop.category.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemListener {
    void onItemClick(RecyclerView.ViewHolder holder, View view);
    void onItemSelected(RecyclerView.ViewHolder holder);
    void onItemRecycled(RecyclerView.ViewHolder holder);
}
