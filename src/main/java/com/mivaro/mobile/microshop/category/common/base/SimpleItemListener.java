/*
 * Base ItemListener with empty click and recycle handlers. Subclasses must implement
 * onItemSelected and may override the other two.
 */
package com.mivaro.mobile.microshop.category.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.microshop.category.common.ItemListener;

public abstract class SimpleItemListener implements ItemListener {

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view) {

    }

    @Override
    public void onItemRecycled(RecyclerView.ViewHolder holder) {

    }

}
