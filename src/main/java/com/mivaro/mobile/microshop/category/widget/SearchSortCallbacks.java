/*
 * Reacts to selection changes in a SearchSortLayout by restyling the touched SortItemView. For the
 * item whose title is the price string, it keeps a price order in the item's tag under
 * SortKeys.goodSortKey. The order cycles among "GOOD_SORT_NONE", "GOOD_SORT_UP" and
 * "GOOD_SORT_DOWN", and the label's right icon is set to iconResIds[0], [1] or [2] to match. Price
 * changes are reported to the layout's sortCallback with the new order, other selections with
 * null, and every event is then forwarded to the layout's sortStateListener if one is set. Each
 * method indexes titleResIds with position, so position must be a valid index into that array.
 */
package com.mivaro.mobile.microshop.category.widget;

import android.support.v4.app.ActivityCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.category.SortKeys;

/**
 * SearchSortLayout SortState Listener
 */

public class SearchSortCallbacks implements SearchSortLayout.SortStateListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final  SearchSortLayout layout;

    SearchSortCallbacks(SearchSortLayout view) {
        this.layout = view;
    }

    @Override
    public void onSortSelected(SearchSortLayout.SortItemView sortItem, int position) {
        if (PatchProxy.proxy(new Object[]{sortItem, new Integer(position)}, this, changeQuickRedirect, false, 8271, new Class[]{SearchSortLayout.SortItemView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sortItem.setSelected(true);
        sortItem.setTextColor(ActivityCompat.getColor(sortItem.getContext(),R.color.color_ff4c42));
        // For the price item, NONE becomes UP and anything else becomes DOWN, so the first
        // selection after onSortDeselected reset the tag gives UP. The tag is read only when
        // sortCallback is set, and it must then hold a String, or equals throws a
        // NullPointerException.
        if (SearchSortLayout.titleResIds[position] == R.string.act_search_price) {
            String pricerule;
            if (null != layout.sortCallback) {
                pricerule = (String)sortItem.getTag(SortKeys.goodSortKey);
                pricerule = pricerule.equals("GOOD_SORT_NONE") ? "GOOD_SORT_UP" : "GOOD_SORT_DOWN";
                sortItem.setTag(SortKeys.goodSortKey, pricerule);
                layout.sortCallback.onSortChanged(position, pricerule);
            }

            // iconResIds[1] is the icon this class pairs with UP elsewhere.
            sortItem.getLabel().setCompoundDrawablesWithIntrinsicBounds(0, 0, SearchSortLayout.iconResIds[1], 0);
        } else {
            // Non-price items carry no order, so the callback receives null.
            if (null != layout.sortCallback) {
                layout.sortCallback.onSortChanged(position, null);
            }
        }
        if (layout.sortStateListener != null) {
            layout.sortStateListener.onSortSelected(sortItem,position);
        }

    }

    @Override
    public void onSortDeselected(SearchSortLayout.SortItemView sortItem, int position) {
        if (PatchProxy.proxy(new Object[]{sortItem, new Integer(position)}, this, changeQuickRedirect, false, 8272, new Class[]{SearchSortLayout.SortItemView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sortItem.setSelected(false);
        sortItem.setTextColor(ActivityCompat.getColor(layout.getContext(),com.mivaro.mobile.yunxin.R.color.color_333333));
        if (SearchSortLayout.titleResIds[position] == R.string.act_search_price) {
            // Resetting to NONE makes the next onSortSelected start the price order at UP.
            sortItem.setTag(SortKeys.goodSortKey, "GOOD_SORT_NONE");
            sortItem.getLabel().setCompoundDrawablesWithIntrinsicBounds(0, 0, SearchSortLayout.iconResIds[0], 0);
        }
        if (layout.sortStateListener != null) {
            layout.sortStateListener.onSortDeselected(sortItem,position);
        }
    }

    @Override
    public void onSortReselected(SearchSortLayout.SortItemView sortItem, int position) {
        if (PatchProxy.proxy(new Object[]{sortItem, new Integer(position)}, this, changeQuickRedirect, false, 8273, new Class[]{SearchSortLayout.SortItemView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (SearchSortLayout.titleResIds[position] == R.string.act_search_price) {
            // Toggles the order. DOWN becomes UP with iconResIds[1]; anything else becomes DOWN
            // with iconResIds[2]. That includes UP, NONE or a missing tag, since equals is called
            // on the literal. Selecting price and then reselecting twice gives UP, DOWN, UP.
            boolean reverPricerule = "GOOD_SORT_DOWN".equals(sortItem.getTag(SortKeys.goodSortKey));
            String pricerule = reverPricerule ? "GOOD_SORT_UP" : "GOOD_SORT_DOWN";
            sortItem.setTag(SortKeys.goodSortKey, pricerule);
            sortItem.getLabel().setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    reverPricerule ? SearchSortLayout.iconResIds[1] : SearchSortLayout.iconResIds[2], 0);
            if (null != layout.sortCallback) {
                layout.sortCallback.onSortChanged(position, pricerule);
            }
        }
        // Reselecting a non-price item reaches only this forward; sortCallback is not told.
        if (layout.sortStateListener != null) {
            layout.sortStateListener.onSortReselected(sortItem,position);
        }
    }
}
