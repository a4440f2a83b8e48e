/*
 * Feeds search history entries to an AdapterView, one item_search_history row per History, showing
 * its text and its selected state. setHistories replaces the list after passing it through
 * ViewUtils.emptyIfNull and refreshes the view. getCount also handles a null list coming from the
 * constructor. Rows reuse convertView with a HistoryViewHolder kept in the view tag, so the
 * TextView is looked up only when a row is first inflated.
 */
package com.mivaro.mobile.microshop.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.category.bean.History;
import com.mivaro.mobile.microshop.category.util.ViewUtils;

import java.util.List;

/**
 * 搜索历史适配器
 */

public class HistoryAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private List<History> histories;

    public HistoryAdapter(Context context, List<History> histories) {
        this.inflater = LayoutInflater.from(context);
        // The list is stored as given, and a null list here makes getCount return 0.
        this.histories = histories;
    }

    public void setHistories(List<History> histories) {

        if (PatchProxy.proxy(new Object[]{histories}, this, changeQuickRedirect, false, 7970, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.histories = ViewUtils.emptyIfNull(histories);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7971, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as zero rows.
        return histories != null ? histories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7972, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id refers to different entries after setHistories.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7973, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        HistoryViewHolder holder;
        if (convertView == null) {
            holder = new HistoryViewHolder();
            // The row is inflated with a null parent, so the layout parameters on the row layout's
            // root are not applied.
            convertView = inflater.inflate(R.layout.item_search_history, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_item_search_history);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        // The selected state is read from each History on every bind, so it has to be set on the
        // data and not on the view to survive row reuse.
        convertView.setSelected(histories.get(position).isSelect());
        holder.textView.setText(histories.get(position).getHistory());
        return convertView;
    }

    static class HistoryViewHolder {
        TextView textView;
    }


}
