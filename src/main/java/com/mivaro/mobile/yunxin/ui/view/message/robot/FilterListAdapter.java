/*
 * Shows a robot reply's filter options as rows with a name and an optional image, using one row
 * type. Holders cache their views when inflated, and bindFilter fills them from the item at each
 * position. Taps go through FilterClickListener, which reads this adapter's presenter and message
 * entity, so those two fields stay package-visible. Whether images can appear at all is fixed by
 * the showImage flag given at construction.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<RobotReply.RobotSectionItem> filters;

    private Context context;
    /**
     * When false, every row hides its image container whatever the item's image address is.
     */
    private boolean showImage;
    MsgEntity msgEntity;
    ChatPresenter listener;

    public FilterListAdapter(Context context, ChatPresenter listener, List<RobotReply.RobotSectionItem> filters, boolean showImage, MsgEntity msgEntity) {
        this.filters = filters;
        this.context = context;
        this.listener = listener;
        this.showImage = showImage;
        this.msgEntity = msgEntity;
    }

    @Override
    public int getItemCount() {
        // When the PatchProxy redirect reports the call as supported, its result is used and the
        // body is skipped; the methods below open with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17651, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        return filters != null ? filters.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is only passed along, since every row is a filter row.
        return onCreateFilterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilter(((FilterViewHolder) holder), position);
    }

    public FilterViewHolder onCreateFilterViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17652, new Class[]{ViewGroup.class, Integer.TYPE}, FilterViewHolder.class);
        if (result.isSupported) {
            return (FilterViewHolder) result.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_sxy_filter_list, parent, false);
        FilterViewHolder viewHolder = new FilterViewHolder(view);
        // The image container is kept separately from the image so bindFilter can hide the whole
        // container, not just the picture.
        viewHolder.rootLayout = (RelativeLayout) view.findViewById(R.id.image_rl);
        viewHolder.filterImage = view.findViewById(R.id.filter_iv);
        viewHolder.filterName = view.findViewById(R.id.filter_tv);
        viewHolder.blankView = view.findViewById(R.id.first_left_blank_v);
        return viewHolder;
    }

    public void bindFilter(FilterViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 17653, new Class[]{FilterViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RobotReply.RobotSectionItem item = filters.get(position);
        // A null item returns before any view, text or click listener is set.
        if (item == null) return;
        ViewUtils.setTextIfNotEmpty(viewHolder.filterName, item.getName());
        // The image is shown only when images are enabled, the item's value holds an image address
        // and the image view exists; for example, showImage true with an empty value still hides
        // the container.
        if (showImage && !TextUtils.isEmpty(item.getValue()) && viewHolder.filterImage != null) {
            ViewUtils.setVisibility3(viewHolder.rootLayout, View.VISIBLE);
            Meteor.with(context).loadImage(item.getValue(), viewHolder.filterImage, R.drawable.default_background_band_edge_small);
        } else {
            ViewUtils.setVisibility3(viewHolder.rootLayout, View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new FilterClickListener(this, item));
        // Only the first row shows the leading blank view; both branches set it because holders
        // are recycled across positions.
        if (position == 0) {
            ViewUtils.setVisibility3(viewHolder.blankView, View.VISIBLE);
        } else {
            ViewUtils.setVisibility3(viewHolder.blankView, View.GONE);
        }
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView filterImage;
        TextView filterName;
        View blankView;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
