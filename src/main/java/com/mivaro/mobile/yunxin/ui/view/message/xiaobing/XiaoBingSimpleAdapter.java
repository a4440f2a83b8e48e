/*
 * Supplies plain text rows from a list of strings, each with a divider under it except the last.
 * XiaoBingLeftMessageView uses it for the two-row offline choice list. Rows are reused through a
 * ViewHolder stored in the tag, and each bind sets both the text and the divider visibility.
 */
package com.mivaro.mobile.yunxin.ui.view.message.xiaobing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.R;

import java.util.List;

public class XiaoBingSimpleAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<String> items;

    public XiaoBingSimpleAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // When PatchProxy reports the call as supported, its result replaces the normal count.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17799, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null list yields zero rows, so getView is never asked for one.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17800, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 17801, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolder viewHolder;
        if (view == null) {
            ViewHolder newHolder = new ViewHolder();
            // Inflates with a null parent, so the layout params on the item layout's root element
            // are not applied.
            inflate = LayoutInflater.from(this.context).inflate(R.layout.xiaobing_simple_item_layout, null);
            newHolder.textView = (TextView) inflate.findViewById(R.id.tv_content);
            newHolder.divider = inflate.findViewById(R.id.list_divider);
            inflate.setTag(newHolder);
            viewHolder = newHolder;
        } else {
            viewHolder = (ViewHolder) view.getTag();
            inflate = view;
        }
        // A null string entry shows as empty text in the TextView.
        viewHolder.textView.setText(this.items.get(i));
        // In the two-row offline list, row 0 gets a divider and row 1 does not.
        if (this.items.size() <= 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else if (i < this.items.size() - 1) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        return inflate;
    }

    /**
     * Caches the child views of one inflated row and is stored as that row's tag.
     */
    public static class ViewHolder {
        public View divider;
        public TextView textView;
    }
}
