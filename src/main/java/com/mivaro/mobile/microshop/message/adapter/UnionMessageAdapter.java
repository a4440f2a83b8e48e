/*
 * Adapter for the message categories page. It binds one row per UnionMessage, plus a talk footer
 * that shows an optional count. For the holder passed to onHolderDetached, it records a statistics
 * click event. Then it either starts chat through a delayed ChatLauncher for view type 10011, or
 * opens the category's message list with a mark string that identifies the notice or rule
 * category.
 */
package com.mivaro.mobile.microshop.message.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.category.adapter2.CommonViewHolder;
import com.mivaro.mobile.microshop.category.adapter2.LoadMoreAdapter;
import com.mivaro.mobile.microshop.message.bean.UnionMessage;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * @Description: 联盟消息页adapter
 * @Title: UnionMessageAdapter
 * @Package com.mivaro.mobile.microshop.message.adapter
 */

public class UnionMessageAdapter extends LoadMoreAdapter<UnionMessage> {

    /**
     * The count text shown in the talk footer. A null or empty value hides it. Setting it does not
     * rebind anything, so a new value appears only the next time the special item is bound.
     */
    private String talkNum;

    public UnionMessageAdapter(List<UnionMessage> items) {
        super(items, R.layout.item_message);
        //显示小编宝宝聊聊
        showTalkFooter();
    }

    public void setTalkNum(String talkNum) {
        this.talkNum=talkNum;
    }

    @Override
    public void bindItem(CommonViewHolder holder, UnionMessage item) {
        ImageView mImageView = (ImageView) holder.findView(R.id.miv_item_message);
        if (item.isReadStatus()) {
            // INVISIBLE rather than GONE keeps the unread marker's space in the layout, so rows
            // line up whether they are read or not.
            holder.findView(R.id.message_read_status).setVisibility(View.INVISIBLE);
        } else {
            holder.findView(R.id.message_read_status).setVisibility(View.VISIBLE);
        }
        // Category id "0" gets the notice icon and "2" the rule icon. Any other id sets no image
        // here, so the view keeps whatever it already shows.
        if ("0".equals(item.getCategoryId())) {
            mImageView.setImageResource(R.mipmap.icon_message_notice);
        } else if ("2".equals(item.getCategoryId())) {
            mImageView.setImageResource(R.mipmap.icon_message_rule);
        }
        holder.setText(R.id.tv_item_message_msg, item.getLastMessageTitle())
                .setText(R.id.tv_item_message_title, item.getCategoryName())
                .setText(R.id.tv_item_message_time, item.getLastMessageTime());
    }

    @Override
    public void onSpecialBound(CommonViewHolder holder) {
        super.onSpecialBound(holder);
        TextView tv_talkNum=(TextView)holder.itemView.findViewById(R.id.tv_yx_talk_num);
        if(!TextUtils.isEmpty(talkNum)){
            tv_talkNum.setVisibility(View.VISIBLE);
            tv_talkNum.setText(talkNum);
        }else{
            tv_talkNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHolderDetached(RecyclerView.ViewHolder holder) {
        String mark = null;
        int viewtype = holder.getItemViewType();
        // View type 10011 follows the chat path. It logs the click, re-initialises Meteor with the
        // default image, sets the default placeholder, and then posts ChatLauncher 500 ms later on
        // a Handler bound to the calling thread's looper.
        if (10011 == viewtype) {
            StatisticsTools.setClickEvent("900001003");
            Meteor.get().init(true, R.mipmap.icon_default_img);
            CommonUtil.setDefaultPlaceHolder();

            new Handler().postDelayed(new ChatLauncher(this, holder), 500);


        } else {
            // Position 0 logs the notice event and sets the "mark_union_notice" mark. Position 1
            // logs the rule event and sets "mark_union_rule". Other positions log nothing and pass
            // a null mark. UnionMessageListAdapter compares against these same strings to pick its
            // click ids.
            int position = holder.getAdapterPosition();
            if (position == 0) {
                StatisticsTools.setClickEvent("900001001");
                mark = "mark_union_notice";
            } else if (position == 1) {
                StatisticsTools.setClickEvent("900001002");
                mark = "mark_union_rule";
            }
            // Opens the message list with the category id and name of the item at the holder's
            // current adapter position.
            new IntentRouter(holder.itemView.getContext()).openMessageList(getItems().get(holder.getAdapterPosition()).getCategoryId()
                    , getItems().get(holder.getAdapterPosition()).getCategoryName(),
                    mark);
        }
    }


}
