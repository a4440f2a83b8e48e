/*
 * Forwards scroll changes from the custom scroll view to RightsFragment, so the title bar's alpha
 * follows the scroll position.
 */
package com.mivaro.mobile.microshop.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.popularize.utils.MyScrollView;

public class HomeScrollListener implements MyScrollView.OnScrollChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RightsFragment fragment;

    HomeScrollListener(RightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)},
                this, changeQuickRedirect, false, 8976,
                new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Only the new vertical offset t is passed on, so the alpha depends on the absolute scroll
        // position, not on the delta from oldt or on any horizontal offset.
        fragment.setTitleAlpha(t);
    }
}
