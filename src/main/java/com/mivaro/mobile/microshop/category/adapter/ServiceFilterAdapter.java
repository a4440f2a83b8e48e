/*
 * Shows a fixed set of service filter items that the user can toggle on and off. The adapter
 * starts from the two default names, all unselected. Each toggle flips one item's flag and rebinds
 * that row, which colors and selects the text while the flag is on. getEmptyCount restores the
 * unselected defaults.
 */
package com.mivaro.mobile.microshop.category.adapter;

import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.category.adapter2.CommonViewHolder;
import com.mivaro.mobile.microshop.category.adapter2.LoadMoreAdapter;
import com.mivaro.mobile.microshop.category.bean.SSearvice;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果的服务筛选项
 */
public class ServiceFilterAdapter extends LoadMoreAdapter<SSearvice> {


    public ServiceFilterAdapter() {
        super(null,R.layout.item_search_history);
        loadItems();
    }

    private void loadItems() {
        List<SSearvice> ssearvice = new ArrayList<>();
        for (String name : defaultItems) {
            SSearvice service = new SSearvice();
            service.setName(name);
            service.setSelect(false);
            ssearvice.add(service);
        }
        // Appends to the base adapter's list, so the list must be cleared first to avoid
        // duplicates, as getEmptyCount does.
        getItems().addAll(ssearvice);
    }

    @Override
    public void onHolderDetached(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // Positions 0 and 1 each log their own event before the item at that position is toggled.
        if (position == 0){
            StatisticsTools.setClickEvent("600003002");
        }else if (position == 1){
            StatisticsTools.setClickEvent("600003001");
        }

        SSearvice item = getItems().get(position);
            // Flips the selection and rebinds only that row, so its color and selected state
            // follow the new flag.
            item.setSelect(!item.isSelect());
            notifyItemChanged(position);
    }

    @Override
    public void bindItem(CommonViewHolder holder, SSearvice item) {
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_item_search_history);
        textView.setText(item.getName());
        // Selected items use the highlight color and unselected ones the plain text color.
        textView.setTextColor(item.isSelect() ?
                ActivityCompat.getColor(holder.getContext(), R.color.color_fa163d) :
                ActivityCompat.getColor(holder.getContext(), com.mivaro.mobile.yunxin.R.color.color_333333));
        textView.setSelected(item.isSelect());

    }

    private static final String[] defaultItems = new String[]
            {
                    "星河服务",
                    "优惠券"
            };

    /**
     * Clears the list, reloads both defaults as unselected and refreshes every row.
     */
    public void getEmptyCount() {
        getItems().clear();
        loadItems();
        notifyDataSetChanged();
    }
}
