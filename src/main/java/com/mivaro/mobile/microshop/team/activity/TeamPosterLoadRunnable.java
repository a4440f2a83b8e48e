/*
 * Carries one poster URL to the activity's ImageLoader when run. The activity posts it on blurView
 * and removes the previous one first, so only the latest scheduled load starts.
 */
package com.mivaro.mobile.microshop.team.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TeamPosterLoadRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final TeamPosterShareActivity activity;
    final String imageUrl;

    TeamPosterLoadRunnable(TeamPosterShareActivity activity, String url) {
        this.activity = activity;
        this.imageUrl = url;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10976,
                new Class[0], Void.TYPE).isSupported)
            return;

        // The listener is given this runnable so it can reach the activity and its blurView.
        activity.imageLoader.loadImage(imageUrl, new TeamPosterImageLoadListener(this));
    }
}
