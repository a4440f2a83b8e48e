/*
 * RecyclerView adapter for a row of floor menu entries, each an icon with a title taken from a
 * FloorItemBean. onCreateViewHolder and onBindViewHolder pass straight through to createItemHolder
 * and bindItem. These size each cell from the parent's measured width, fill in its image and text,
 * and attach a FloorItemClickListener that carries the entry and its position. The item list and
 * activity are set in the constructor and not changed here.
 */
package com.mivaro.mobile.microshop.home.floor;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;

import java.util.List;

public class FloorMenuAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount reports 0 when it is null.
     */
    private List<FloorItemBean> items;

    private SuningActivity activity;

    public FloorMenuAdapter(SuningActivity activity, List<FloorItemBean> items) {
        this.items = items;
        this.activity = activity;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public MenuViewHolder createItemHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,
                new Integer(viewType)}, this, changeQuickRedirect, false, 9217, new Class[]{ViewGroup.class, Integer.TYPE}, MenuViewHolder.class);
        if (result.isSupported) {
            return (MenuViewHolder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_floor_menu_item, parent, false);
        MenuViewHolder holder = new MenuViewHolder(view);
        if (items != null && items.size() > 0) {
            // Up to five menu items share the parent's width evenly
            int width = 0;
            if (items.size() < 5) {
                // Integer division drops any remainder. For example, a 1080 px parent with 3 items
                // gives 360 per cell, while 8 items give 216 each, so their total width exceeds
                // the parent's.
                width = parent.getMeasuredWidth() / items.size();
            } else {
                width = parent.getMeasuredWidth() / 5;
            }
            // Overrides the width in the inflated view's existing layout params; with no items,
            // the width from the layout file is kept.
            holder.itemView.getLayoutParams().width = width;
        }
        return holder;
    }

    public void bindItem(MenuViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder,
                new Integer(position)}, this, changeQuickRedirect, false, 9218, new Class[]{MenuViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (items != null && items.size() >0) {
            FloorItemBean item = items.get(position);
            // Passes 80 by 80 to ScreenAdapter for the icon on every bind, including binds of
            // recycled holders.
            ScreenAdapter.getInstance().adjustView(activity,holder.icon,80.0F,80.0F);
            // An empty image URL leaves the icon as it already is; an empty title clears the text.
            if (!TextUtils.isEmpty(item.getImg())) {
                Meteor.with(activity).loadImage(item.getImg(), holder.icon);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                holder.title.setText(item.getTitle());
            } else {
                holder.title.setText("");
            }
            // A new listener is made on each bind, so a recycled holder always clicks through with
            // its current item and position.
            holder.itemView.setOnClickListener(new FloorItemClickListener(this, item,position));
        }
    }
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9219, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return items != null ? items.size() :  0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only place that creates holders for this
        // adapter.
        bindItem((MenuViewHolder) holder,position);
    }

    public  class MenuViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public ImageView icon;

        /**
         * Icon and title are looked up once per holder; the title id comes from the login module's
         * R class.
         */
        public MenuViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_menu_one);
            this.title = (TextView) itemView.findViewById(com.mivaro.mobile.login.R.id.tv_title);
        }
    }
}
