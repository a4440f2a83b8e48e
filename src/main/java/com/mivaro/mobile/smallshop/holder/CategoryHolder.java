/*
 * Caches the single name TextView of a category list row for binding by the adapter.
 */
package com.mivaro.mobile.smallshop.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.smallshop.R;

public class CategoryHolder extends RecyclerView.ViewHolder {
    public TextView name;

    public CategoryHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
