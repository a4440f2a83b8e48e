/*
 * Adapter for the message list inside one category. Each row shows a title, a date and a banner
 * image sized to the screen width. The mark set by the caller selects the statistics id range.
 * onHolderDetached logs a click for the first five rows and then opens the message's web page with
 * its id and the current customer number.
 */
package com.mivaro.mobile.microshop.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.category.adapter2.CommonViewHolder;
import com.mivaro.mobile.microshop.category.adapter2.LoadMoreAdapter;
import com.mivaro.mobile.microshop.message.bean.UnionMessageList;
import com.mivaro.mobile.microshop.utils.DisplayUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * @Description: 联盟消息列表页adapter
 * @Title: UnionMessageListAdapter
 * @Package com.mivaro.mobile.microshop.message.adapter
 */

public class UnionMessageListAdapter extends LoadMoreAdapter<UnionMessageList> {
    /**
     * Category marker compared in onHolderDetached; getEmptyCount returns it. While it is unset,
     * no click event is logged.
     */
    private String mark;
    private Context context;

    public UnionMessageListAdapter(List<UnionMessageList> items,Context context) {
        super(items, R.layout.item_message_list);
        // Shows the no-more footer from construction.
        showNoMoreFooter();
        this.context=context;
    }

    public String getEmptyCount() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    @Override
    public void bindItem(CommonViewHolder holder, UnionMessageList item) {
        holder.setText(R.id.tv_item_message_list_title, item.getTitle())
                .setText(R.id.tv_item_message_list_time, item.getCreateDate());
        ImageView mImageView = (ImageView) holder.findView(R.id.iv_item_message_list);
        // The banner takes the full screen width and keeps a 640:300 ratio using integer math. For
        // example, a width of 1080 px gives 1080*300/640 = 324000/640 = 506 px. Existing params
        // are changed in place; if there are none, new ones are created and set on the view.
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        if (mLayoutParams == null) {
            mLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getScreenSize(mImageView.getContext())[0], DisplayUtil.getScreenSize(mImageView.getContext())[0] * 300 / 640);
            mImageView.setLayoutParams(mLayoutParams);
        } else {
            mLayoutParams.width = DisplayUtil.getScreenSize(mImageView.getContext())[0];
            mLayoutParams.height = DisplayUtil.getScreenSize(mImageView.getContext())[0] * 300 / 640;
        }
        // Loads the banner with the context passed to the constructor, not the view's own context.
        Meteor.with(context).loadImage(item.getBgUrl(), mImageView);
    }

    @Override
    public void onHolderDetached(RecyclerView.ViewHolder holder) {
        int count = -1;
        // Only positions 0 to 4 log. The id is the category base plus the position; for example,
        // the notice category at position 3 logs 101001001+3 = 101001004.
        if (holder.getAdapterPosition() < 5) {
            if ("mark_union_notice".equals(getEmptyCount())) {
                count = 101001001;
                StatisticsTools.setClickEvent(String.valueOf(count + holder.getAdapterPosition()));
            } else if ("mark_union_rule".equals(getEmptyCount())) {
                count = 102001001;
                StatisticsTools.setClickEvent(String.valueOf(count + holder.getAdapterPosition()));
            }

        }

        // The URL is the message's msgUrl followed by its id and the customer number from the user
        // service, joined by plain string concatenation.
        new IntentRouter(holder.itemView.getContext()).openWebView(getItems().get(holder.getAdapterPosition()).getMsgUrl() + "?messageId=" + getItems().get(holder.getAdapterPosition()).getId()+"&custNum="+ SuningApplication.getInstance().getUserService().getCustNum());

    }
}
