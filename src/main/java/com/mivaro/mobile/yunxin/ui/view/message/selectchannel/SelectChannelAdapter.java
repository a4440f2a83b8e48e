/*
 * Supplies rows for a list widget, one per ChannelItemEntity, each showing a shortened channel
 * name and a logo. getCount shows at most three channels unless the expanded flag is set, and
 * getView renders whichever positions the widget requests. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.mivaro.mobile.yunxin.ui.view.message.selectchannel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.yunxin.common.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.ui.R;

import java.util.List;

public class SelectChannelAdapter extends BaseAdapter {

    /**
     * When PatchProxy reports a call as supported through this hook, the method returns that
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ChannelItemEntity> channels;

    private Context context;

    private boolean expanded = false;

    public SelectChannelAdapter(Context context, List<ChannelItemEntity> channels) {
        this.channels = channels;
        this.context = context;
    }

    public boolean getExpanded() {
        return expanded;
    }

    /**
     * Only stores the flag. The widget sees the new count after the adapter reports a data change.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    public ChannelItemEntity getChannel(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17712, new Class[]{int.class}, ChannelItemEntity.class);
        if (result.isSupported) {
            return (ChannelItemEntity) result.result;
        }
        // A null list gives null, but an out-of-range position still throws from List.get.
        return channels == null ? null : channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 17713, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder viewHolder;
        // A recycled row already holds its ViewHolder in the tag, so inflation and view lookups
        // happen once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_after_sale_select_channel, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tvItemName);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.ivItemPic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly. With a null list getCount is 0, so no row is requested.
        ChannelItemEntity product = channels.get(position);
        String channelName = StringUtils.truncateWithEllipsis(product.getChannelName(), 5);
        viewHolder.name.setText(channelName);
        // Targets this row's ImageView and passes icon_channel_item_default along with it, so a
        // recycled row gets the new channel's logo loaded into the same view.
        LoadOptions options = LoadOptions.with(viewHolder.icon, R.drawable.icon_channel_item_default);
        Meteor.with(context).loadImage(product.getNavLogo(), options);
        return convertView;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17714, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (channels == null) {
            return 0;
        } else {
            final int count = channels.size();
            // Five channels give 3 when collapsed and 5 when expanded. Two channels give 2 either
            // way.
            return expanded || count <= 3 ? count : 3;
        }
    }

    static class ViewHolder {
        TextView name;
        ImageView icon;
    }


}
