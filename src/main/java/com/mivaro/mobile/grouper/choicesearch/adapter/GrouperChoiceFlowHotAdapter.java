/*
 * Shows a list of hot search words as recycled rows, each a single text view drawn in the word's
 * own color. The list is stored once in the constructor and nothing here replaces it, so the
 * caller must call notifyDataSetChanged after changing that list in place. getCount treats a null
 * list as empty, which keeps getView and getItem from being asked for rows.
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

public class GrouperChoiceFlowHotAdapter extends BaseAdapter {
    /**
     * Every method with a PatchProxy.proxy call passes this static field first; when the result
     * reports isSupported, that result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<GrouperChoiceHotWordModel> mHotWords;
    private LayoutInflater mInflater;

    public GrouperChoiceFlowHotAdapter(Context context, List<GrouperChoiceHotWordModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mHotWords = data;
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4599, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.mHotWords != null) {
            return this.mHotWords.size();
        }
        return 0;
    }

    public GrouperChoiceHotWordModel getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4600, new Class[]{Integer.TYPE}, GrouperChoiceHotWordModel.class);
        if (proxy.isSupported) {
            return (GrouperChoiceHotWordModel) proxy.result;
        }
        // No bounds or null check; callers rely on positions below the count from getCount.
        return this.mHotWords.get(position);
    }

    public long getItemId(int position) {
        // Positions serve as ids, so an id does not follow a word if the list changes.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4601, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflates a row only when none is offered for reuse; a reused row's tag must hold a
        // ViewHolder made here.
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
        // Color is applied on every bind because a recycled row would otherwise keep the previous
        // word's color.
        holder.tvHotItem.setTextColor(hotWordModel.getColor());
        return view;
    }

    static class ViewHolder {
        TextView tvHotItem;

        ViewHolder() {
        }
    }
}
