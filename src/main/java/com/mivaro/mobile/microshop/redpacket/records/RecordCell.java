/*
 * Renders one red packet receiver as a BaseCell row, the cell-list counterpart of a RecordAdapter
 * row. onCreateViewHolder inflates item_red_packet_records into the home-cell CellViewHolder;
 * onBindViewHolder wraps that holder's itemView in the inner CellViewHolder to reach the child
 * views, then fills them from the Receiver in mData with the same rules as
 * RecordAdapter.bindRecord. Data that is null or not a Receiver makes the cell remove itself
 * instead. Unlike the adapter, it does not force a 60dp row height.
 */
package com.mivaro.mobile.microshop.redpacket.records;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.views.shape.CircleImageView;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.redpacket.data.RedPacketReceiverList;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecordCell extends BaseCell<BaseBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Coupon code to share page URL; read when binding to decide the share button, and again by
     * CellClickListener on click.
     */
    Map<String, String> pageUrls;
    private int cellType;

    public RecordCell(Activity context, BaseBean data, int cellType, Map<String, String> pageUrls) {
        super(data);
        this.pageUrls = new LinkedHashMap<>();
        // mContext is inherited from BaseCell and is later used for image loading and the status
        // strings.
        this.mContext = context;
        this.cellType = cellType;
        this.pageUrls = pageUrls;
    }


    /**
     * Left empty: the cell prepares nothing ahead of binding.
     */
    @Override
    public void initResource() {
    }

    @Override
    public int getItemType() {
        // Spaces cell types 1000 apart as item view types, so cellType 2 gives view type 2000.
        return cellType * 1000;
    }

    @Override
    public com.mivaro.mobile.microshop.home.cell.CellViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 10776, new Class[]{ViewGroup.class, Integer.TYPE}, com.mivaro.mobile.microshop.home.cell.CellViewHolder.class);
        if (result.isSupported) {
            return (com.mivaro.mobile.microshop.home.cell.CellViewHolder) result.result;
        }
        // attachToRoot is false so the list adds the row itself; parent is passed so the root gets
        // layout params from it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_red_packet_records, viewGroup, false);
        // Returns the shared home-cell holder type that the override requires; the child views are
        // looked up in onBindViewHolder instead.
        com.mivaro.mobile.microshop.home.cell.CellViewHolder holder = new com.mivaro.mobile.microshop.home.cell.CellViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(com.mivaro.mobile.microshop.home.cell.CellViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10777, new Class[]{com.mivaro.mobile.microshop.home.cell.CellViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null data or data of another BaseBean type calls removeCurrentCell with this cell and
        // returns without touching any view.
        if (mData == null || !(mData instanceof RedPacketReceiverList.Receiver)) {
            removeCurrentCell(this);
            return;
        }
        // A new inner holder is built on every bind, so the seven findViewById lookups repeat each
        // time this row is bound.
        CellViewHolder viewHolder = new CellViewHolder(holder.itemView);
        RedPacketReceiverList.Receiver receiver = (RedPacketReceiverList.Receiver) mData;
        // An empty avatar URL shows the default head; an empty nick name or receive time
        // clears that view.
        if (!TextUtils.isEmpty(receiver.getHeadPic())) {
            Meteor.with(mContext).loadImage(receiver.getHeadPic(), viewHolder.avatar, R.mipmap.icon_grade_head);
        } else {
            viewHolder.avatar.setImageResource(R.mipmap.icon_grade_head);
        }
        if (!TextUtils.isEmpty(receiver.getNickName())) {
            viewHolder.nameText.setText(receiver.getNickName());
        } else {
            viewHolder.nameText.setText("");
        }
        if (!TextUtils.isEmpty(receiver.getReceiveTime())) {
            viewHolder.timeText.setText(receiver.getReceiveTime());
        } else {
            viewHolder.timeText.setText("");
        }
        // As in RecordAdapter: "0" is not used, "1" used, "2" overdue and shows popView. Any other
        // value clears the status text and hides popView; an empty one hides the share button too.
        if (!TextUtils.isEmpty(receiver.getIsSend())) {
            if (TextUtils.equals(receiver.getIsSend(), "0")) {
                viewHolder.useStatus.setText(mContext.getResources().getString(R.string.red_packet_not_use));
                viewHolder.popView.setVisibility(View.GONE);
            } else if (TextUtils.equals(receiver.getIsSend(), "1")) {
                viewHolder.useStatus.setText(mContext.getResources().getString(R.string.red_packet_used));
                viewHolder.popView.setVisibility(View.GONE);
            } else if (TextUtils.equals(receiver.getIsSend(), "2")) {
                viewHolder.useStatus.setText(mContext.getResources().getString(R.string.red_packet_overdue));
                viewHolder.popView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.useStatus.setText("");
                viewHolder.popView.setVisibility(View.GONE);
            }
            if (TextUtils.equals(receiver.getIsSend(), "0") && !TextUtils.isEmpty(receiver.getCouponCode()) && !TextUtils.isEmpty(pageUrls.get(receiver.getCouponCode()))) {
                viewHolder.shareButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.shareButton.setVisibility(View.GONE);
            }
            // The listener captures this cell and this receiver, not a position, so a click uses
            // the receiver bound here even if the row's position changes later.
            viewHolder.shareButton.setOnClickListener(new CellClickListener(this, receiver));

            // Position 0 hides the divider; every later position shows it.
            if (position == 0) {
                viewHolder.dividerLine.setVisibility(View.GONE);
            } else {
                viewHolder.dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            // Resets all status views, since a recycled row may still show an earlier receiver's
            // status or share button.
            viewHolder.useStatus.setText("");
            viewHolder.popView.setVisibility(View.GONE);
            viewHolder.shareButton.setVisibility(View.GONE);
            viewHolder.dividerLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shares its simple name with the home-cell CellViewHolder, which is why that type is written
     * fully qualified in this file; inside RecordCell the bare name means this inner class.
     */
    public class CellViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView dividerLine;
        private TextView nameText;
        private View popView;
        private TextView shareButton;
        private TextView timeText;
        private TextView useStatus;

        public CellViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.img_red_packet_records_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_red_packet_records_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_red_packet_records_time);
            useStatus = (TextView) itemView.findViewById(R.id.tv_red_packet_records_use);
            shareButton = (TextView) itemView.findViewById(R.id.tv_red_packet_records_share);
            popView = itemView.findViewById(R.id.red_packet_pop);
            // The cast requires tv_divider_line to be a TextView, or this constructor throws
            // ClassCastException.
            dividerLine = (TextView) itemView.findViewById(R.id.tv_divider_line);
        }

    }

}
