/*
 * Scroll listener for the poster list. Once scrolling comes to rest, it asks the activity to load
 * the template image and then refresh the current poster. onScrolled adds nothing beyond the base
 * class.
 */
package com.mivaro.mobile.microshop.popularize;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PosterScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CreatePosterShareActivity activity;

    PosterScrollListener(CreatePosterShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 10478, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // A null list is tested before isEmpty. With no poster items there is nothing to load or
        // show, so state changes are ignored.
        if (activity.posterItems == null || activity.posterItems.isEmpty()) {
            return;
        }
        // Only the idle state triggers work, so dragging and settling do not start loads.
        // loadTemplateImage is always called before refreshCurrentPoster.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.loadTemplateImage();
            activity.refreshCurrentPoster();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 10479, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
