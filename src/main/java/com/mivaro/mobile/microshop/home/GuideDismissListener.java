/*
 * Reacts to the guide overlay closing by dismissing the owning fragment's overlay. If an
 * authentication result arrived while the overlay was up (guidePending), it clears that flag and
 * opens the withdraw page that was held back.
 */
package com.mivaro.mobile.microshop.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.microshop.guide.GuideOverlay;

public class GuideDismissListener implements GuideOverlay.GuideOverlayListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProceedsFragment owner;

    GuideDismissListener(ProceedsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9117, new Class[0], Void.TYPE).isSupported) {
            owner.guideOverlay.dismiss();
            if (owner.guidePending) {
                owner.guidePending = false;
                owner.openWithdrawPage();
            }
        }
    }
}
