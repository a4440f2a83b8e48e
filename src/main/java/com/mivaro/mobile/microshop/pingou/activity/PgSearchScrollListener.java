/*
 * Updates the search results list on each scroll. It toggles whether the divider decoration draws
 * its first divider, and it shows or hides the back-to-top button depending on how far the list
 * has scrolled.
 */
package com.mivaro.mobile.microshop.pingou.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.utils.CommonUtil;

public class PgSearchScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSearchActivity activity;

    PgSearchScrollListener(PgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 10194, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // Assumes the recycler uses a LinearLayoutManager; any other layout manager would fail
        // this cast.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        // The first divider is drawn only when the top row is visible and the result is empty.
        // Every other case skips it, including an empty list, where the position is NO_POSITION
        // (-1).
        if (firstVisibleItemPosition == 0 && activity.isEmptyResult) {
            activity.dividerDecoration.setSkipFirstDivider(false);
        } else {
            activity.dividerDecoration.setSkipFirstDivider(true);
        }
        // show the back-to-top button only after scrolling far enough
        int scrollDis = CommonUtil.getScrolledDistance((LinearLayoutManager) activity.resultRecycler.getLayoutManager());
        // A distance of exactly 2000 matches neither branch, so the button keeps its current
        // state. At 2500 a gone button appears, and at 1500 a visible one hides. Checking the
        // current visibility first avoids calling setVisibility on every scroll event.
        if (scrollDis > 2000 && activity.backTopButton.getVisibility() == View.GONE) {
            ViewUtils.setVisibility(activity.backTopButton, View.VISIBLE);
        } else if (scrollDis < 2000 && activity.backTopButton.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(activity.backTopButton, View.GONE);
        }
    }
}
