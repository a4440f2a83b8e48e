/*
 * Supplies rows for a list of search history entries, each row an inflated history item whose text
 * and selected state come from one GrouperHistory. The list is held by reference, set by the
 * constructor or replaced through setData, and getCount, getItem and getView all read that same
 * mData. Each public method except getItemId first offers the call to the Robust PatchProxy and
 * returns the patched result when it reports the call as supported.
 */
package com.mivaro.mobile.grouper.homesearch.adapter;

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
import com.mivaro.mobile.grouper.homesearch.bean.GrouperHistory;
import com.mivaro.mobile.grouper.homesearch.util.GrouperUtil;

import java.util.List;

public class GrouperFlowHistoryAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<GrouperHistory> mData;//历史记录

    private LayoutInflater mInflater;

    /**
     * The list is stored as given here, without the GrouperUtil.checkDataList step that setData
     * applies.
     */
    public GrouperFlowHistoryAdapter(Context context, List<GrouperHistory> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    public void setData(List<GrouperHistory> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5292, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The incoming list goes through GrouperUtil.checkDataList before being stored, and
        // notifyDataSetChanged then makes the attached list call getCount and getView again with
        // the new data.
        this.mData = GrouperUtil.checkDataList(data);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5293, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A null list counts as empty, so the list shows no rows.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5294, new Class[]{int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 5295, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ViewHolder holder;
        // A row is inflated only when there is no view to recycle; the holder stored as its tag
        // spares recycled rows a second findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_search_history, null);
            holder.tvHistoryItem = (TextView) convertView.findViewById(R.id.tv_item_search_history);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Selected state and text are both set on every call, because a recycled row still carries
        // the values of the entry it showed before.
        convertView.setSelected(mData.get(position).isSelect());
        holder.tvHistoryItem.setText(mData.get(position).getHistory());

        return convertView;
    }

    static class ViewHolder {
        TextView tvHistoryItem;
    }

}
