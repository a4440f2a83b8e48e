/*
 * ListView adapter for the smart-association suggestions. KeywordChangeHandler and
 * SuggestionResultHandler feed it through setItems and setKeyword; setItems refreshes the list,
 * but setKeyword alone does not. It shows at most three entries and renders each as HTML, falling
 * back to plain text if parsing throws.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.R;

import java.util.ArrayList;

public class SmartAssociationAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means no suggestions, and getCount then reports zero.
     */
    private ArrayList<String> items;
    private Context context;
    /**
     * Rows get text only while this is non-empty; SuggestionResultHandler sets it before it calls
     * setItems.
     */
    private String keyword;

    public SmartAssociationAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setItems(ArrayList<String> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 16633, new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16634, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Caps the visible rows at three: a list of five suggestions gives 3, a list of two gives
        // 2.
        return items != null ? Math.min(3, items.size()) : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16635,
                new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Positions come from getCount, so they stay below both three and the list size.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id does not follow a suggestion across setItems
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 16636,
                new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        SuggestionViewHolder holder;
        // A recycled row already has its holder in the view tag; a new row is inflated with no
        // parent and gets a holder attached as its tag.
        if (null == convertView) {
            holder = new SuggestionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.smart_association_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }
        // With an empty keyword the row text is left as it was, so a recycled view keeps whatever
        // text it showed before.
        if (!TextUtils.isEmpty(keyword)) {
            String item = items.get(position);
            try {
                holder.nameView.setText(Html.fromHtml(item));
            } catch (Exception e) {
                // If Html.fromHtml throws, the raw string is shown as it is.
                holder.nameView.setText(item);
            }
        }
        return convertView;
    }

    public void setKeyword(String keyword){
        // notifyDataSetChanged is not called here; the new keyword takes effect at the next
        // refresh, such as the one setItems triggers.
        this.keyword = keyword;
    }

    public static class SuggestionViewHolder {
        TextView nameView;
    }
}
