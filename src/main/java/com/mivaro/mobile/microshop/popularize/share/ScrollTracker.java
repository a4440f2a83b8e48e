/*
 * Scroll listener that GalleryScaleController.attach installs. Each scroll event adds dx to the
 * controller's scrollOffset, then updates the page and rescales the items. Each scroll-state
 * change switches snapping on the shared SnapToggleHelper on or off.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollTracker extends RecyclerView.OnScrollListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final GalleryScaleController owner;
    /**
     * The stored list, not the same-named parameter, is the one checked for an adapter in
     * onScrollStateChanged.
     */
    final RecyclerView recyclerView;

    ScrollTracker(GalleryScaleController controller, RecyclerView rv) {
        this.owner = controller;
        this.recyclerView = rv;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 10615, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        if (this.recyclerView.getAdapter() == null) {
            return;
        }
        // When the list comes to rest at offset 0,
        // snapping is turned off. Any other state turns it back on.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.owner.snapHelper.snapDisabled = this.owner.scrollOffset == 0;
            return;
        }
        this.owner.snapHelper.snapDisabled = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 10616, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        GalleryScaleController galleryScaleController = this.owner;
        // scrollOffset is a running total of dx from 0, and dy is ignored; scrolling by 40 and
        // then by -15 leaves it at 25.
        galleryScaleController.scrollOffset = galleryScaleController.scrollOffset + dx;
        // The page is updated before scaling, so applyScale measures against the new page.
        this.owner.updateCurrentPage();
        this.owner.applyScale();
    }
}
