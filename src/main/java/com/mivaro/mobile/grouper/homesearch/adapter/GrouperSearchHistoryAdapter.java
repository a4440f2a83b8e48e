/*
 * Binds search history entries to rows of a GrouperBaseRvAdapter, which is handed the list and the
 * item_search_history layout, the same row layout GrouperFlowHistoryAdapter inflates.
 */
package com.mivaro.mobile.grouper.homesearch.adapter;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.homesearch.base.GrouperBaseRvAdapter;
import com.mivaro.mobile.grouper.homesearch.base.GrouperBaseViewHolder;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperHistory;

import java.util.List;

public class GrouperSearchHistoryAdapter extends GrouperBaseRvAdapter<GrouperHistory> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GrouperSearchHistoryAdapter(List<GrouperHistory> list) {
        super(list, R.layout.item_search_history);
    }

    @Override
    public void onViewHolderBind(GrouperBaseViewHolder holder, GrouperHistory model) {
        if (PatchProxy.proxy(new Object[]{holder, model}, this, changeQuickRedirect, false, 5307, new Class[]{GrouperBaseViewHolder.class, GrouperHistory.class}, Void.TYPE).isSupported) {
            return;
        }
        // Selected state and text are set on each bind for recycled rows; the TextView is looked
        // up with findViewById every time, since no holder field caches it here.
        holder.itemView.setSelected(model.isSelect());
        TextView tvHistoryItem = (TextView) holder.itemView.findViewById(R.id.tv_item_search_history);
        tvHistoryItem.setText(model.getHistory());
    }
}
