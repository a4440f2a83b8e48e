/*
 * Offers a fixed list of two service filters that the user toggles on and off. initService fills
 * the adapter's data with unselected entries, a tap flips one entry and redraws just that row,
 * binding colours each label by its state, and reset rebuilds the list with nothing selected.
 */
package com.mivaro.mobile.grouper.homesearch.adapter;

import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.homesearch.base.GrouperBaseRvAdapter;
import com.mivaro.mobile.grouper.homesearch.base.GrouperBaseViewHolder;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperSSearvice;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class GrouperSearchServiceAdapter extends GrouperBaseRvAdapter<GrouperSSearvice> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Order matters: onItemClick maps positions 0 and 1 to fixed click-event ids.
     */
    private static final String[] SERVICE = {"苏宁服务", "优惠券"};

    public GrouperSearchServiceAdapter() {
        super(null, R.layout.item_search_history);
        initService();
    }

    private void initService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Entries are appended rather than replacing the data, so callers must clear getData()
        // first, as reset does.
        List arrayList = new ArrayList();
        for (String str : SERVICE) {
            GrouperSSearvice grouperSSearvice = new GrouperSSearvice();
            grouperSSearvice.setName(str);
            grouperSSearvice.setSelect(false);
            arrayList.add(grouperSSearvice);
        }
        getData().addAll(arrayList);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 5318, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        int pos = viewHolder.getAdapterPosition();
        // Position 0 logs "600003002" and position 1 logs "600003001"; the selection toggles in
        // either case.
        if (pos == 0) {
            StatisticsTools.setClickEvent("600003002");
        } else if (pos == 1) {
            StatisticsTools.setClickEvent("600003001");
        }
        GrouperSSearvice service = getData().get(pos);
        // Selection flips on each tap, so two taps on the same row return it to unselected.
        service.setSelect(!service.isSelect());
        notifyItemChanged(pos);
    }

    @Override
    public void onViewHolderBind(GrouperBaseViewHolder grouperBaseViewHolder, GrouperSSearvice grouperSSearvice) {
        if (PatchProxy.proxy(new Object[]{grouperBaseViewHolder, grouperSSearvice}, this, changeQuickRedirect, false, 5319, new Class[]{GrouperBaseViewHolder.class, GrouperSSearvice.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tvSearch = (TextView) grouperBaseViewHolder.itemView.findViewById(R.id.tv_item_search_history);
        tvSearch.setText(grouperSSearvice.getName());
        // Both the text colour and the selected state come from isSelect, so the rebind triggered
        // by notifyItemChanged shows the new state.
        tvSearch.setTextColor(grouperSSearvice.isSelect() ? ActivityCompat.getColor(grouperBaseViewHolder.getContext(), R.color.color_fa163d) :
                ActivityCompat.getColor(grouperBaseViewHolder.getContext(), R.color.color_333333));
        tvSearch.setSelected(grouperSSearvice.isSelect());
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing first keeps the list at two entries; without it, each reset would append
        // another pair.
        getData().clear();
        initService();
        notifyDataSetChanged();
    }
}
