/*
 * Tells the poster share activity when the horizontal poster list comes to rest. The background
 * image, title, description and page counter then follow the page the list settled on. Scroll
 * steps in between are passed to the base class only.
 */
package com.mivaro.mobile.microshop.team.activity;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TeamPosterScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    final TeamPosterShareActivity activity;

    TeamPosterScrollListener(TeamPosterShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, patchRedirect, false, 10974,
                new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported)
            return;

        super.onScrollStateChanged(recyclerView, newState);
        // Before the poster list request returns there is nothing to show, so idle events are
        // ignored.
        if (activity.posterItems == null || activity.posterItems.isEmpty()) {
            return;
        }
        // Only the idle state counts, so updates wait until the gallery has snapped to a page.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.loadCurrentPoster();
            activity.refreshPosterInfo();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, patchRedirect, false, 10975,
                new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE).isSupported)
            return;

        super.onScrolled(recyclerView, dx, dy);
    }
}
