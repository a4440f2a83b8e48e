/*
 * Shows search tip strings, one per row, by writing each into the text view of the tip item
 * layout.
 */
package com.mivaro.mobile.grouper.homesearch.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.homesearch.base.GrouperBaseRvAdapter;
import com.mivaro.mobile.grouper.homesearch.base.GrouperBaseViewHolder;

import java.util.List;

public class GrouperSearchTipAdapter extends GrouperBaseRvAdapter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The given list is handed to the base class as the backing data, together with the tip item
     * layout.
     */
    public GrouperSearchTipAdapter(List<String> data) {
        super(data, R.layout.item_search_tip);
    }

    @Override
    public void onViewHolderBind(GrouperBaseViewHolder holder, String tip) {
        if (PatchProxy.proxy(new Object[]{holder, tip}, this, changeQuickRedirect, false, 5321, new Class[]{GrouperBaseViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.setText(R.id.tv_activity_search_result, tip);
    }
}
