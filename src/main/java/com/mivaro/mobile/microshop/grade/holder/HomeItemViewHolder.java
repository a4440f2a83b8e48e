/*
 * Caches the child views of one home-list goods row so an adapter can bind data to them without
 * repeating lookups; each field is resolved once, in the constructor, from the inflated item view.
 */
package com.mivaro.mobile.microshop.grade.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.views.TicketProgressView;

public class HomeItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView goodImage;
    public TextView title;
    public TextView sales;
    public TextView afterPrice;
    public ImageView onShelfImage;
    public TextView earned;
    public TextView ticketPrice;
    public TicketProgressView ticketProgressView;
    public RelativeLayout resultLayout;

    public HomeItemViewHolder(View itemView) {
        super(itemView);
        goodImage = (ImageView) itemView.findViewById(R.id.iv_item_home_good);
        title = (TextView) itemView.findViewById(R.id.tv_item_home_title);
        sales = (TextView) itemView.findViewById(R.id.tv_item_home_sales);
        afterPrice = (TextView) itemView.findViewById(R.id.tv_item_home_after_price);
        earned = (TextView) itemView.findViewById(R.id.tv_item_home_earned);
        onShelfImage = (ImageView) itemView.findViewById(R.id.tv_item_home_on_the_shelf);
        resultLayout = (RelativeLayout) itemView.findViewById(R.id.pv_item_home_result_layout);
        ticketPrice = (TextView) itemView.findViewById(R.id.ticket_price);
        // Looked up inside resultLayout rather than the whole item, so resultLayout must be
        // assigned first; if its id is absent from the layout, findViewById gives null and this
        // call throws.
        ticketProgressView = (TicketProgressView) resultLayout.findViewById(R.id.pv_item_home_result2);
    }
}
