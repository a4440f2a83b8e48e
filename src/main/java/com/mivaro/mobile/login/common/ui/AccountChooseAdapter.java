/*
 * Supplies a list of strings to an Android AdapterView. Each entry becomes one row, shown in the
 * text1 view of an inflated row layout. Its Filter returns the whole list whatever the constraint.
 * It then tells observers that the data changed or, when the list is empty, that it was
 * invalidated. Each PatchProxy-guarded method first asks PatchProxy for a registered patch and,
 * when one is supported, returns that result instead of running its own body.
 */
package com.mivaro.mobile.login.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.login.R;

import java.util.ArrayList;
import java.util.List;

public class AccountChooseAdapter extends BaseAdapter implements Filterable {
    /**
     * Static hook that PatchProxy.proxy consults; while it holds no patch for a method,
     * isSupported is false and the normal body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Backing list shared by the adapter and its filter; it starts empty and nothing in this class
     * adds entries.
     */
    List<String> items;
    /**
     * Created lazily by getFilter and then reused, so every caller gets the same filter.
     */
    private AccountFilter filter;

    public AccountChooseAdapter(Context context) {
        this.context = context;
        items = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6356, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // A null list counts as zero rows rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 6357,
                new Class[]{Integer.TYPE}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as the row id, so an id follows the position, not the entry.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 6358,
                new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        // Reuses a recycled row when one is passed in, and inflates a fresh row only otherwise.
        if (convertView == null) {
            LayoutInflater inflate = LayoutInflater.from(context);
            convertView = inflate.inflate(R.layout.view_accountchoose_item, null);
        }
        // The row layout must contain a TextView with the platform id text1, which receives the
        // entry at this position.
        TextView reminderText = (TextView) convertView.findViewById(android.R.id.text1);
        reminderText.setText(items.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6359, new Class[0], Filter.class);
        if (patchResult.isSupported) {
            return (Filter) patchResult.result;
        }
        if (filter == null) {
            filter = new AccountFilter();
        }
        return filter;
    }

    private class AccountFilter extends Filter {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{constraint}, this, patchRedirect, false, 6360,
                    new Class[]{CharSequence.class}, FilterResults.class);
            if (patchResult.isSupported) {
                return (FilterResults) patchResult.result;
            }
            FilterResults finalResult = new FilterResults();
            // Restores an empty list if items was set to null, so the count below is 0 instead of
            // a crash.
            if (items == null) {
                items = new ArrayList<String>();
            }
            // The constraint is not applied: the results are the full list itself, the same
            // reference the adapter reads.
            finalResult.values = items;
            finalResult.count = items.size();
            return finalResult;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults result) {
            if (PatchProxy.proxy(new Object[]{constraint, result}, this, patchRedirect, false, 6361,
                    new Class[]{CharSequence.class, FilterResults.class}, Void.TYPE).isSupported) {
                return;
            }
            // Filter calls this on the main thread after performFiltering; a count of 0 makes
            // attached views treat the data as invalidated rather than merely changed.
            if (result.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
