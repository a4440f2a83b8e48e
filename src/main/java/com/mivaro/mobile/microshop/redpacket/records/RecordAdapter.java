/*
 * Adapts a list of red packet receivers to RecyclerView rows. onCreateViewHolder delegates to
 * createRecordHolder, which inflates item_red_packet_records at a fixed 60dp height and caches its
 * child views in a RecordViewHolder; onBindViewHolder delegates to bindRecord, which fills those
 * views from records at the position. The records list and pageUrls map are package-visible
 * because each RecordClickListener reads them at click time, looking up its row by the position
 * stored when it was bound.
 */
package com.mivaro.mobile.microshop.redpacket.records;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.views.shape.CircleImageView;
import com.mivaro.mobile.microshop.redpacket.data.RedPacketReceiverList;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference as passed in; RecordClickListener indexes it by position when clicked, so
     * it must still have an entry at that position then.
     */
    List<RedPacketReceiverList.Receiver> records;
    /**
     * Supplies the resources for the row height and status strings, and the context for image
     * loading.
     */
    private SuningActivity activity;
    private ImageLoader imageLoader;
    /**
     * Maps a coupon code to the page URL the share button forwards to; a row's share button shows
     * only if its code maps to a non-empty URL.
     */
    Map<String, String> pageUrls;


    /**
     * The cast holds because onCreateViewHolder only ever creates RecordViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindRecord((RecordViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordHolder(parent, viewType);
    }

    /**
     * Keeps the caller's list and map by reference; pageUrls ends up as the urls argument because
     * it is assigned last.
     */
    public RecordAdapter(SuningActivity activity, ImageLoader imageLoader, List<RedPacketReceiverList.Receiver> records, Map<String, String> urls) {
        pageUrls = new LinkedHashMap<>();
        this.imageLoader = imageLoader;
        this.records = records;
        this.activity = activity;
        this.pageUrls = urls;
    }

    public RecordViewHolder createRecordHolder(ViewGroup parent, int viewType) {
        // When the patch proxy reports isSupported, its holder is returned and no view is inflated
        // here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 10772, new Class[]{ViewGroup.class, Integer.TYPE}, RecordViewHolder.class);
        if (result.isSupported) {
            return (RecordViewHolder) result.result;
        }
        // attachToRoot is false so RecyclerView adds the row itself; passing parent still gives
        // the inflated root layout params, which the next step relies on.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_red_packet_records, parent, false);
        RecordViewHolder holder = new RecordViewHolder(view);
        // Forces every row to the 60dp dimension, converted to pixels, whatever height the layout
        // declares.
        holder.itemView.getLayoutParams().height = activity.getResources().getDimensionPixelSize(R.dimen.android_public_space_60dp);
        return holder;
    }

    /**
     * Fills one row from records at position. An empty avatar URL shows the default head; an
     * empty nick name or receive time clears that view.
     */
    public void bindRecord(RecordViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10773, new Class[]{RecordViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null list binds nothing; getItemCount already returns 0 in that case, so
        // normally no bind happens.
        if (records != null && records.size() > 0) {
            if (!TextUtils.isEmpty(records.get(position).getHeadPic())) {
                Meteor.with(activity).loadImage(records.get(position).getHeadPic(), holder.avatar, R.mipmap.icon_grade_head);
            } else {
                holder.avatar.setImageResource(R.mipmap.icon_grade_head);
            }
            if (!TextUtils.isEmpty(records.get(position).getNickName())) {
                holder.nameText.setText(records.get(position).getNickName());
            } else {
                holder.nameText.setText("");
            }
            if (!TextUtils.isEmpty(records.get(position).getReceiveTime())) {
                holder.timeText.setText(records.get(position).getReceiveTime());
            } else {
                holder.timeText.setText("");
            }
            // Status, share button, listener and divider are set when isSend is non-empty; an empty
            // isSend clears the status and hides popView and the share button.
            // "0" is not used, "1" used, "2" overdue and shows popView; any other value clears the
            // status text and hides popView.
            if (!TextUtils.isEmpty(records.get(position).getIsSend())) {
                if (TextUtils.equals(records.get(position).getIsSend(), "0")) {
                    holder.useStatus.setText(activity.getResources().getString(R.string.red_packet_not_use));
                    holder.popView.setVisibility(View.GONE);
                } else if (TextUtils.equals(records.get(position).getIsSend(), "1")) {
                    holder.useStatus.setText(activity.getResources().getString(R.string.red_packet_used));
                    holder.popView.setVisibility(View.GONE);
                } else if (TextUtils.equals(records.get(position).getIsSend(), "2")) {
                    holder.useStatus.setText(activity.getResources().getString(R.string.red_packet_overdue));
                    holder.popView.setVisibility(View.VISIBLE);
                } else {
                    holder.useStatus.setText("");
                    holder.popView.setVisibility(View.GONE);
                }
                // The share button needs all three: status "0", a non-empty coupon code, and a
                // non-empty URL for that code; status "0" with a code that has no key in pageUrls
                // hides it.
                if (TextUtils.equals(records.get(position).getIsSend(), "0") && !TextUtils.isEmpty(records.get(position).getCouponCode()) && !TextUtils.isEmpty(pageUrls.get(records.get(position).getCouponCode()))) {
                    holder.shareButton.setVisibility(View.VISIBLE);
                } else {
                    holder.shareButton.setVisibility(View.GONE);
                }
                // A new listener replaces the old one on every bind, so a recycled view never
                // keeps the position of an earlier row; it is set even when the button is hidden.
                holder.shareButton.setOnClickListener(new RecordClickListener(this, position));

                // Only rows after the first show the divider.
                if (position == 0) {
                    holder.dividerLine.setVisibility(View.GONE);
                } else {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                }
            } else {
                // Resets every status view so a recycled holder keeps nothing from a row that had
                // a status or share button.
                holder.useStatus.setText("");
                holder.popView.setVisibility(View.GONE);
                holder.shareButton.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10774, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as zero rows, which also keeps bindRecord from being called for any
        // position.
        return records != null ? records.size() : 0;
    }


    /**
     * Looks up the row's child views once per inflated row so binds do not search the view tree
     * again; the fields are private but reachable by RecordAdapter as the enclosing class.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView dividerLine;
        private TextView nameText;
        private View popView;
        private TextView shareButton;
        private TextView timeText;
        private TextView useStatus;

        public RecordViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.img_red_packet_records_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_red_packet_records_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_red_packet_records_time);
            useStatus = (TextView) itemView.findViewById(R.id.tv_red_packet_records_use);
            shareButton = (TextView) itemView.findViewById(R.id.tv_red_packet_records_share);
            popView = itemView.findViewById(R.id.red_packet_pop);
            // The cast requires tv_divider_line in the layout to be a TextView, or this
            // constructor throws ClassCastException.
            dividerLine = (TextView) itemView.findViewById(R.id.tv_divider_line);
        }

    }

}
