/*
 * Click handler for the items of a SearchSortLayout. It casts the clicked view to SortItemView and
 * hands it to the layout's updateSelection. It must only be attached to SortItemView instances, or
 * the cast throws ClassCastException.
 */
package com.mivaro.mobile.microshop.category.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 排序容器内项点击事件,切换选择
 */

public class SortClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SearchSortLayout layout;
    SortClickListener(SearchSortLayout view){
        this.layout = view;
    }
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8274, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        SearchSortLayout.SortItemView sortItem = (SearchSortLayout.SortItemView) view;
        layout.updateSelection(sortItem);
    }
}
