package com.mivaro.mobile.smallshop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The view holder of every {@link com.mivaro.mobile.smallshop.adapter.base.RecycleBaseCell}: the
 * cells look their views up on itemView themselves.
 */
public class RecycleBaseViewHolder extends RecyclerView.ViewHolder {
    public RecycleBaseViewHolder(View itemView) {
        super(itemView);
    }
}
