/*
 * Fades in the team page's title bar background as the scroll view moves down. The vertical offset
 * t is clamped to 0 through 255 and used directly as the background's alpha.
 */
package com.mivaro.mobile.microshop.team.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.popularize.utils.MyScrollView;

public class TeamScrollAlphaListener implements MyScrollView.OnScrollChangedListener {
    public static ChangeQuickRedirect patchRedirect;
    final TeamActivity activity;

    TeamScrollAlphaListener(TeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{l, t, oldl, oldt}, this, patchRedirect, false, 10925,
                new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported)
            return;

        // A title bar with no background has nothing to fade.
        if (activity.titleBar.getBackground() == null) {
            return;
        }
        // Example: t of 120 gives alpha 120, t of 400 gives full opacity 255, and a negative t
        // such as -30 gives 0.
        if (t < 0) {
            activity.titleBar.getBackground().setAlpha(0);
        } else if (t >= 0 && t <= 255) {
            activity.titleBar.getBackground().setAlpha(t);
        } else {
            activity.titleBar.getBackground().setAlpha(255);
        }

    }
}
