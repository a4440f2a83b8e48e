/*
 * Shows the service filters listed in SERVICE, each starting unselected. A tap flips the tapped
 * entry's selected flag, sends a statistics event for position 0 or 1, and rebinds that row. A
 * selected row's text is drawn in color_FF4400 and an unselected one in color_333333. reset
 * rebuilds every entry unselected and redraws the whole list.
 */
package com.mivaro.mobile.grouper.choicesearch.adapter;

import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choicesearch.base.GrouperChoiceBaseRvAdapter;
import com.mivaro.mobile.grouper.choicesearch.base.GrouperChoiceBaseViewHolder;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceSSearvice;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务adapter
 */

public class GrouperChoiceSearchServiceAdapter extends GrouperChoiceBaseRvAdapter<GrouperChoiceSSearvice> {
    /**
     * The order matters: index 0 and index 1 each map to their own statistics id in onItemClick.
     */
    private static final String[] SERVICE = {"星河服务", "优惠券"};

    /**
     * Passes null data to the base class, then fills the entries through getData().
     */
    public GrouperChoiceSearchServiceAdapter() {
        super(null, R.layout.activity_grouper_choice_item_search_history);
        initService();
    }

    private void initService() {
        List<GrouperChoiceSSearvice> temps = new ArrayList<>();
        for (String s : SERVICE) {
            GrouperChoiceSSearvice clothingSSearvice = new GrouperChoiceSSearvice();
            clothingSSearvice.setName(s);
            clothingSSearvice.setSelect(false);
            temps.add(clothingSSearvice);
        }
        getData().addAll(temps);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        int pos = viewHolder.getAdapterPosition();
        if (pos == 0) {
            //服务
            StatisticsTools.setClickEvent("600003002");
        } else if (pos == 1) {
            //优惠券
            StatisticsTools.setClickEvent("600003001");
        }

        GrouperChoiceSSearvice clothingSSearvice = getData().get(pos);
        clothingSSearvice.setSelect(!clothingSSearvice.isSelect());
        notifyItemChanged(pos);
    }

    @Override
    public void onViewHolderBind(GrouperChoiceBaseViewHolder viewHolder, GrouperChoiceSSearvice item) {
        TextView mName = (TextView) viewHolder.itemView.findViewById(R.id.tv_item_search_history);
        mName.setText(item.getName());
        mName.setTextColor(item.isSelect() ? ActivityCompat.getColor(viewHolder.getContext(), R.color.color_FF4400) : ActivityCompat.getColor(viewHolder.getContext(), R.color.color_333333));
        mName.setSelected(item.isSelect());
    }


    /**
     * Clears any toggled state by discarding the entries and recreating them unselected.
     */
    public void reset() {
        getData().clear();
        initService();
        notifyDataSetChanged();
    }
}
