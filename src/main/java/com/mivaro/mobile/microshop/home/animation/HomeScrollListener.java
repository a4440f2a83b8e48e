package com.mivaro.mobile.microshop.home.animation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.utils.CommonUtil;

/**
 * Updates pendingLoad from scroll direction and toggles the back-to-top view by scrolled distance.
 */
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
        // State 1 is SCROLL_STATE_DRAGGING; other states leave pendingLoad untouched.
        if (1 == state) {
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
        // Positive dy means the list moved toward later items; zero or upward movement clears
        // pendingLoad.
        if (dy > 0) {
            this.host.pendingLoad = true;
        } else {
            this.host.pendingLoad = false;
        }
        // Needs a LinearLayoutManager, otherwise the cast throws.
        int pos = CommonUtil.getScrolledDistance((LinearLayoutManager) this.host.recyclerView.getLayoutManager());
        // 8 is GONE and 0 is VISIBLE. Exactly 1000 changes nothing, and an INVISIBLE view is never
        // toggled.
        if (pos > 1000 && this.host.backTopView.getVisibility() == 8) {
            ViewUtils.setVisibility(this.host.backTopView, 0);
        } else if (pos < 1000 && this.host.backTopView.getVisibility() == 0) {
            ViewUtils.setVisibility(this.host.backTopView, 8);
        }
    }

}
