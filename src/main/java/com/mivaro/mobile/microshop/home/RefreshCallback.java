/*
 * Passes the guide overlay's dismiss callback on to the fragment by closing the fragment's guide
 * popup.
 */
package com.mivaro.mobile.microshop.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.microshop.guide.GuideOverlay;

/**
 * Closes the fragment's guide popup when the guide is tapped.
 */
public class RefreshCallback implements GuideOverlay.GuideOverlayListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MicroShopFragment fragment;

    RefreshCallback(MicroShopFragment microShopFragment) {
        this.fragment = microShopFragment;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // guidePopup must already be set on the fragment; a null field here would throw.
        this.fragment.guidePopup.dismiss();
    }
}
