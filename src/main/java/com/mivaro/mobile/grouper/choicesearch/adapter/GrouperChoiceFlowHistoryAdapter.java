/*
 * Shows a list of past search entries as recycled rows, each with one text view whose selected
 * state follows the entry. The constructor stores the list as given, while setData routes a new
 * list through GrouperChoiceUtil.checkDataList and then calls notifyDataSetChanged so the attached
 * view asks again for the count and rows. getView reads mData directly, so count, item lookup and
 * binding all see the same list.
 */
package com.mivaro.mobile.grouper.choicesearch.adapter;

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
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceHistory;
import com.mivaro.mobile.grouper.choicesearch.util.GrouperChoiceUtil;

import java.util.List;

public class GrouperChoiceFlowHistoryAdapter extends BaseAdapter {
    /**
     * Every method with a PatchProxy.proxy call passes this static field first; when the returned
     * result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null (constructor argument or setData result); getCount then reports zero, so the
     * list view never asks for a row.
     */
    private List<GrouperChoiceHistory> mData;
    private LayoutInflater mInflater;

    public GrouperChoiceFlowHistoryAdapter(Context context, List<GrouperChoiceHistory> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    public void setData(List<GrouperChoiceHistory> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4595, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mData = GrouperChoiceUtil.checkDataList(data);
        // Without this call, a list view already showing the old data keeps its stale count and
        // rows.
        notifyDataSetChanged();
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4596, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.mData != null) {
            return this.mData.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4597, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return this.mData.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever entries are added or removed.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4598, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A null convertView means no row can be reused, so one is inflated and its holder kept in
        // the tag; a reused row must have been built here, since its tag is cast to ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = this.mInflater.inflate(R.layout.item_search_history, (ViewGroup) null);
            holder.tvHistoryItem = (TextView) view.findViewById(R.id.tv_item_search_history);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Set on every bind because a recycled row keeps the selected state of whatever entry it
        // showed before.
        view.setSelected(this.mData.get(position).isSelect());
        holder.tvHistoryItem.setText(this.mData.get(position).getHistory());
        return view;
    }

    static class ViewHolder {
        TextView tvHistoryItem;

        ViewHolder() {
        }
    }
}
