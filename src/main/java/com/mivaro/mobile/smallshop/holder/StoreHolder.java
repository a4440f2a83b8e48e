/*
 * Caches the views of one store row: a top container, the store image, and name, address and
 * distance text. The adapter can then bind each row without searching the view tree again.
 */
package com.mivaro.mobile.smallshop.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.smallshop.R;

public class StoreHolder extends RecyclerView.ViewHolder {

    public LinearLayout top;
    public TextView name;
    public TextView address;
    public TextView distance;
    public ImageView img;
    public StoreHolder(View itemView) {
        super(itemView);
        // The cast throws ClassCastException if ll_store_top is not a LinearLayout in the row
        // layout.
        top = (LinearLayout) itemView.findViewById(R.id.ll_store_top);
        img = (ImageView) itemView.findViewById(R.id.img_store);
        name = (TextView) itemView.findViewById(R.id.tv_store_name);
        address = (TextView) itemView.findViewById(R.id.tv_store_addr);
        distance = (TextView) itemView.findViewById(R.id.tv_store_distance);
    }
}
