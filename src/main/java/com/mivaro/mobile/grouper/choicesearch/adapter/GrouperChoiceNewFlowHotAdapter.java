/*
 * Binds a list of hot search words into recycled single-text rows, setting each row's text and
 * color from its model. The list reference is taken in the constructor and never swapped, so a
 * caller that edits it must call notifyDataSetChanged itself. A null list gives a count of zero,
 * so no rows or items are requested.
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
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceHotWordModel;

import java.util.List;

public class GrouperChoiceNewFlowHotAdapter extends BaseAdapter {
    /**
     * Each method with a PatchProxy.proxy call hands this static field over first; if the result
     * reports isSupported, that result is returned in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<GrouperChoiceHotWordModel> mHotWords;
    private LayoutInflater mInflater;

    public GrouperChoiceNewFlowHotAdapter(Context context, List<GrouperChoiceHotWordModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mHotWords = data;
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4602, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.mHotWords != null) {
            return this.mHotWords.size();
        }
        return 0;
    }

    public GrouperChoiceHotWordModel getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4603, new Class[]{Integer.TYPE}, GrouperChoiceHotWordModel.class);
        if (proxy.isSupported) {
            return (GrouperChoiceHotWordModel) proxy.result;
        }
        // Assumes a position below getCount; there is no bounds or null check here.
        return this.mHotWords.get(position);
    }

    public long getItemId(int position) {
        // The id is the position, so it is not stable when the list changes.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4604, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A fresh row is inflated only when there is nothing to reuse; a reused row is trusted to
        // carry the ViewHolder tag set here.
        if (convertView == null) {
            holder = new ViewHolder();
            view = this.mInflater.inflate(R.layout.layout_hot_word_item, (ViewGroup) null);
            holder.tvHotItem = (TextView) view.findViewById(R.id.tv_hot_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        GrouperChoiceHotWordModel hotWordModel = this.mHotWords.get(position);
        holder.tvHotItem.setText(hotWordModel.getElementName());
        // Re-set on every bind since recycled rows keep the text color of the word shown before.
        holder.tvHotItem.setTextColor(hotWordModel.getColor());
        return view;
    }

    static class ViewHolder {
        TextView tvHotItem;

        ViewHolder() {
        }
    }
}
