/*
 * Shows a robot reply's channel links as a list of rows, each with an icon and a name. Each holder
 * is inflated once, with its icon and name views looked up and cached in it, and then filled on
 * every bind from the link at that position. Each bound row gets a fresh ChannelClickListener that
 * reads this adapter's message entity and message view, which is why those two fields are
 * package-visible rather than private.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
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
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; getItemCount then reports zero rows, so bindChannel is never reached with a
     * null list.
     */
    private List<RobotReply.RobotLink> channels;

    private Context context;
    MsgEntity msgEntity;
    /**
     * Receives channel requests from row taps; a null view turns taps into no-ops.
     */
    SxyRobotMessageView view;

    public ChannelListAdapter(Context context, List<RobotReply.RobotLink> channels, MsgEntity msgEntity, SxyRobotMessageView view) {
        this.channels = channels;
        this.context = context;
        this.msgEntity = msgEntity;
        this.view = view;
    }

    @Override
    public int getItemCount() {
        // When the PatchProxy redirect reports the call as supported, its result is returned and
        // the body below is skipped; the same guard recurs in the methods below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17647, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        return channels != null ? channels.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to onCreateChannelViewHolder; viewType only reaches the redirect call, because
        // this adapter has a single row type.
        return onCreateChannelViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ChannelViewHolder instances.
        bindChannel(((ChannelViewHolder) holder), position);
    }

    public ChannelViewHolder onCreateChannelViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17648, new Class[]{ViewGroup.class, Integer.TYPE}, ChannelViewHolder.class);
        if (result.isSupported) {
            return (ChannelViewHolder) result.result;
        }
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while still
        // applying the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sxy_channel_list, parent, false);
        ChannelViewHolder viewHolder = new ChannelViewHolder(view);
        viewHolder.channelIcon = view.findViewById(R.id.channel_iv);
        viewHolder.channelName = view.findViewById(R.id.channel_tv);
        return viewHolder;
    }

    /**
     * Null entries show an empty row. The link's text is the channel name, and its label is the image
     * address for the icon. Image loading is skipped when the label is empty; the default drawable
     * covers a failed load.
     */
    public void bindChannel(ChannelViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17649, new Class[]{ChannelViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RobotReply.RobotLink link = channels.get(position);
        if (link == null) {
            if (holder.channelName != null) {
                holder.channelName.setText(null);
            }
            if (holder.channelIcon != null) {
                holder.channelIcon.setImageResource(R.drawable.icon_channel_item_default);
            }
            // Clearing the listener keeps a recycled row from still firing the click of the link
            // it showed before.
            holder.itemView.setOnClickListener(null);
            return;
        }

        ViewUtils.setTextIfNotEmpty(holder.channelName, link.getText());
        if (!TextUtils.isEmpty(link.getLabel()) && holder.channelIcon != null) {
            Meteor.with(context).loadImage(link.getLabel(), holder.channelIcon, R.drawable.icon_channel_item_default);
        } else if (holder.channelIcon != null) {
            holder.channelIcon.setImageResource(R.drawable.icon_channel_item_default);
        }
        // A new listener per bind captures this position's link.
        holder.itemView.setOnClickListener(new ChannelClickListener(this, link));
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        ImageView channelIcon;
        TextView channelName;

        public ChannelViewHolder(View itemView) {
            super(itemView);
        }
    }
}
