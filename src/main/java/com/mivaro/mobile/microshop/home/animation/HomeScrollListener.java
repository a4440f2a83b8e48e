/*
 * Watches scrolling of the host's goods list to set the host's pendingLoad flag and to show or
 * hide the back-to-top view. onScrollStateChanged sets the flag when a drag begins. onScrolled
 * then overwrites it on every scroll step from the sign of dy, so the latest movement wins. The
 * same onScrolled call also measures how far the list has scrolled and compares that with a
 * threshold of 1000.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.utils.CommonUtil;

public class HomeScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSubFragment host;

    HomeScrollListener(PgSubFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(state)}, this, changeQuickRedirect, false, 9557, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, state);
        // Other states leave pendingLoad untouched.
        if (RecyclerView.SCROLL_STATE_DRAGGING == state) {
            // getScrollY is the view's own scroll offset, and a value of zero or more at drag
            // start sets pendingLoad.
            if (recyclerView.getScrollY() >= 0) {
                this.host.pendingLoad = true;
            } else {
                this.host.pendingLoad = false;
            }
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 9558, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // dy greater than 0 means this step scrolled toward the end of the list and sets the flag,
        // while 0 or an upward step clears it.
        if (dy > 0) {
            this.host.pendingLoad = true;
        } else {
            this.host.pendingLoad = false;
        }
        // The host list's layout manager must be a LinearLayoutManager, or this cast throws.
        int pos = CommonUtil.getScrolledDistance((LinearLayoutManager) this.host.recyclerView.getLayoutManager());
        // Exactly 1000 changes nothing, and an INVISIBLE view is never
        // toggled.
        if (pos > 1000 && this.host.backTopView.getVisibility() == View.GONE) {
            ViewUtils.setVisibility(this.host.backTopView, View.VISIBLE);
        } else if (pos < 1000 && this.host.backTopView.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(this.host.backTopView, View.GONE);
        }
    }

}
