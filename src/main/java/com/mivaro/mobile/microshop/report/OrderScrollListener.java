/*
 * Shows or hides the fragment's back-to-top button on each scroll, based on the first visible
 * adapter position, writing straight to the fragment's package-private backTopButton field. The
 * fragment adds this listener to its RecyclerView in initView and removes it in onDestroyView.
 */
package com.mivaro.mobile.microshop.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.report.util.LayoutPositions;

public class OrderScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the fragment instead of the button, because the listener is created in a field
     * initializer, before initView binds backTopButton.
     */
    final OrderListFragment fragment;

    OrderScrollListener(OrderListFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 10829, new Class[]{RecyclerView.class,
                Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shown from first visible position 21 onward. The hidden button keeps its layout space.
        // This runs on every scroll callback.
        if (LayoutPositions.findFirstVisiblePosition(recyclerView) > 20) {
            ViewUtils.setVisibility(this.fragment.backTopButton, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(this.fragment.backTopButton, View.INVISIBLE);
        }
    }
}
