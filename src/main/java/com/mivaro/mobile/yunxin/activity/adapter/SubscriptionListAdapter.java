/*
 * Binds ListItemEntity data to RecyclerView rows for the subscription list screen.
 * onCreateViewHolder inflates a row and caches its child views in a SubscriptionViewHolder.
 * onBindViewHolder fills the row for one position and attaches a SubscriptionClickListener, which
 * reads the package-visible activity field to open the item. The list is held by reference and may
 * be null, which yields zero rows.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.SubscriptionListActivity;
import com.mivaro.mobile.yunxin.common.bean.ListItemEntity;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;
import com.mivaro.mobile.yunxin.ui.view.common.image.RoundImageView;

import java.util.List;

public class SubscriptionListAdapter extends RecyclerView.Adapter {

    private List<ListItemEntity> entities;

    /**
     * Package-visible so that SubscriptionClickListener can pass it to ActionRouter; it also
     * serves as the context for inflation and image loading.
     */
    SubscriptionListActivity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemHolder.
        bindItemHolder((SubscriptionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * 构造方法
     */
    public SubscriptionListAdapter(SubscriptionListActivity activity, List<ListItemEntity> data) {
        this.entities = data;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    /**
     * viewType is ignored because all rows share one layout.
     */
    public SubscriptionViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.item_subscription_list, parent, false);
        SubscriptionViewHolder holder = new SubscriptionViewHolder(v);
        holder.layoutRoot = (RelativeLayout) v.findViewById(R.id.item_subscription_layout);
        holder.imageView = (RoundImageView)v.findViewById(R.id.item_subscription_image);
        holder.titleView = (TextView)v.findViewById(R.id.item_subscription_title);
        holder.hintView = (TextView)v.findViewById(R.id.item_subscription_hint);
        holder.blankView = v.findViewById(R.id.first_left_blank_v);
        return holder;
    }

    public void bindItemHolder(SubscriptionViewHolder holder, int position) {
        ListItemEntity entity = entities.get(position);
        // A null entity returns before any view is set, so a recycled holder keeps its previous
        // content.
        if(entity == null){
            return;
        }

        // A new listener is attached on every bind, so a recycled row opens the entity now at its
        // position.
        holder.layoutRoot.setOnClickListener(new SubscriptionClickListener(this, entity));
        holder.titleView.setText(entity.getTitle());
        // Type 1 rows hide the hint with INVISIBLE, which keeps its space in the layout; other
        // types show 粉丝数： followed by the fan count.
        if(entity.getType() != 1){
            com.mivaro.mobile.yunxin.ui.chat2.ViewUtils.setVisibility(holder.hintView, View.VISIBLE);
            String fan = "粉丝数：" + entity.getFansCount();
            com.mivaro.mobile.yunxin.ui.chat2.ViewUtils.setTextIfNotEmpty(holder.hintView, fan);
        }else{
            com.mivaro.mobile.yunxin.ui.chat2.ViewUtils.setVisibility(holder.hintView, View.INVISIBLE);
        }

        if(activity != null){
            ImageLoadHelper.loadImageWithPlaceholder((Context) activity, (View) holder.imageView, entity.getImageUrl(), R.drawable.ic_subscription_defult);
        }
        // Only the first row shows blankView; every other row sets it to GONE, so a recycled first
        // row loses it.
        if(position == 0){
            com.mivaro.mobile.yunxin.ui.chat2.ViewUtils.setVisibility(holder.blankView, View.VISIBLE);
        }else{
            com.mivaro.mobile.yunxin.ui.chat2.ViewUtils.setVisibility(holder.blankView, View.GONE);
        }
    }

    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutRoot;
        RoundImageView imageView;
        TextView titleView;
        TextView hintView;
        View blankView;

        public SubscriptionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
