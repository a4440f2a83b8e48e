/*
 * LinearSnapHelper whose snapping can be switched off. While snapDisabled is true, it reports a
 * zero snap distance, so the list stays where it stopped.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SnapToggleHelper extends LinearSnapHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by ScrollTracker: true only after the list comes to rest at scrollOffset 0, and false in
     * every other scroll state.
     */
    public boolean snapDisabled = false;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutManager, targetView}, this, changeQuickRedirect, false, 10610, new Class[]{RecyclerView.LayoutManager.class, View.class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        } else if (snapDisabled) {
            return new int[]{0, 0};
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }
}
