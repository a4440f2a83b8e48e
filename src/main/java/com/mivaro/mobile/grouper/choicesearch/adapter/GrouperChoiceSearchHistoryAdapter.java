/*
 * Binds search-history entries into recycler-view rows through GrouperChoiceBaseRvAdapter, which
 * receives the data list and the row layout in the constructor. For each row the base calls
 * onViewHolderBind, which copies the entry's selected flag onto the row view and its history text
 * into the row's text view.
 */
package com.mivaro.mobile.grouper.choicesearch.adapter;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choicesearch.base.GrouperChoiceBaseRvAdapter;
import com.mivaro.mobile.grouper.choicesearch.base.GrouperChoiceBaseViewHolder;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceHistory;

import java.util.List;

public class GrouperChoiceSearchHistoryAdapter extends GrouperChoiceBaseRvAdapter<GrouperChoiceHistory> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GrouperChoiceSearchHistoryAdapter(List<GrouperChoiceHistory> data) {
        // The row layout passed here must contain tv_item_search_history, which onViewHolderBind
        // looks up on every bind.
        super(data, R.layout.item_search_history);
    }

    public void onViewHolderBind(GrouperChoiceBaseViewHolder holder, GrouperChoiceHistory model) {
        // Binds only when no redirect is supported; otherwise the row is left untouched here.
        if (!PatchProxy.proxy(new Object[]{holder, model}, this, changeQuickRedirect, false, 4613, new Class[]{GrouperChoiceBaseViewHolder.class, GrouperChoiceHistory.class}, Void.TYPE).isSupported) {
            // Set on every bind because a recycled row keeps the selected state of its previous
            // entry.
            holder.itemView.setSelected(model.isSelect());
            ((TextView) holder.itemView.findViewById(R.id.tv_item_search_history)).setText(model.getHistory());
        }
    }
}
