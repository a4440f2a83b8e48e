/*
 * Supplies hot search words to an AdapterView. Each word gets one layout_hot_word_item row that
 * shows its element name in the word's own color. The list is fixed at construction and read by
 * position, and getItem goes through getHotWord, so both return the same HotWordModel. Rows
 * recycle convertView with a HotWordViewHolder stored in the view tag.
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
import com.mivaro.mobile.microshop.category.bean.HotWordModel;

import java.util.List;

/**
 * 搜索预览页热词适配器
 */

public class HotWordAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private List<HotWordModel> hotWords;

    public HotWordAdapter(Context context, List<HotWordModel> hotWords) {
        this.inflater = LayoutInflater.from(context);
        this.hotWords = hotWords;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7974, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list gives zero rows.
        return hotWords != null ? hotWords.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem has no PatchProxy hook of its own, so the hook in getHotWord covers both
        // methods.
        return getHotWord(position);
    }

    public HotWordModel getHotWord(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7975, new Class[]{Integer.TYPE}, HotWordModel.class);
        if (result.isSupported) {
            return (HotWordModel) result.result;
        }
        return hotWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7976, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        HotWordViewHolder holder;
        if (convertView == null) {
            holder = new HotWordViewHolder();
            // The row is inflated without a parent, so the root's layout parameters are not
            // applied.
            convertView = inflater.inflate(R.layout.layout_hot_word_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_hot_item);
            convertView.setTag(holder);
        } else {
            holder = (HotWordViewHolder) convertView.getTag();
        }
        HotWordModel hotWord = hotWords.get(position);
        holder.textView.setText(hotWord.getElementName());
        // setTextColor takes the int as a packed color value, so getColor must return a color and
        // not a resource id.
        holder.textView.setTextColor(hotWord.getColor());
        return convertView;
    }

    static class HotWordViewHolder {
        TextView textView;
    }
}
