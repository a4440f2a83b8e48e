/*
 * Binds search history entries into rows of a load-more list, setting each row's selected state
 * from the entry and its text from the history string; the protected no-argument constructor
 * passes null to the base adapter.
 */
package com.mivaro.mobile.microshop.category.adapter;

import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.category.adapter2.CommonViewHolder;
import com.mivaro.mobile.microshop.category.adapter2.LoadMoreAdapter;
import com.mivaro.mobile.microshop.category.bean.History;

public class HistoryAdapter2 extends LoadMoreAdapter<History> {

    @Override
    public void bindItem(CommonViewHolder holder, History item) {
        holder.itemView.setSelected(item.isSelect());
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_item_search_history);
        textView.setText(item.getHistory());

    }

    protected HistoryAdapter2() {
        super(null);
    }
}
