/*
 * Runs after the OrderDialog collapse animation has ended. It notifies the optional base listener,
 * shows the soft input, cancels the dialog and clears the root view's animation, in that order,
 * reaching all of these through the CollapseAnimationListener's owner.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnimationEndRunnable implements Runnable {

    public static ChangeQuickRedirect redirect;
    final CollapseAnimationListener outer;

    AnimationEndRunnable(CollapseAnimationListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 17081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (outer.owner.baseListener != null) {
            outer.owner.baseListener.onCollapsed();
        }
        outer.owner.showSoftInput();
        outer.owner.dialog.cancel();
        outer.owner.rootView.clearAnimation();
    }
}
