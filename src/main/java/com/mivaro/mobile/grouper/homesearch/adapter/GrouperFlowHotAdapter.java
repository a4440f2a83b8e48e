/*
 * Supplies rows for hot search words, each row one inflated TextView showing a
 * GrouperHotWordModel's element name in that model's color. Only the constructor assigns
 * mHotWords, and getCount, getItem and getView all read it by reference. Each overridden method
 * except getItemId first lets the Robust PatchProxy answer and returns its result when supported.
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
import com.mivaro.mobile.grouper.homesearch.bean.GrouperHotWordModel;

import java.util.List;

public class GrouperFlowHotAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<GrouperHotWordModel> mHotWords;

    private LayoutInflater mInflater;

    public GrouperFlowHotAdapter(Context context, List<GrouperHotWordModel> info) {
        this.mInflater = LayoutInflater.from(context);
        this.mHotWords = info;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5296, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A null word list yields zero rows.
        if (mHotWords != null) {
            return mHotWords.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the model type rather than Object, so callers need no cast.
     */
    @Override
    public GrouperHotWordModel getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5297, new Class[]{int.class}, GrouperHotWordModel.class);
        if (proxyResult.isSupported) {
            return (GrouperHotWordModel) proxyResult.result;
        }
        return mHotWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 5298, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ViewHolder holder;
        // The holder kept as the view's tag lets recycled rows skip the findViewById lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_hot_word_item, null);
            holder.tvHotItem = (TextView) convertView.findViewById(R.id.tv_hot_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text and color are both set on every bind, since a recycled row would otherwise keep the
        // previous word's color.
        GrouperHotWordModel item = mHotWords.get(position);
        holder.tvHotItem.setText(item.getElementName());
        holder.tvHotItem.setTextColor(item.getColor());
        return convertView;
    }

    static class ViewHolder {
        TextView tvHotItem;
    }
}
