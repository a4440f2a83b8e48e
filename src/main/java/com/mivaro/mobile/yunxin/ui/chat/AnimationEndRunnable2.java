package com.mivaro.mobile.yunxin.ui.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Closes the web dialog once hideAnimation has ended.
 */
public class AnimationEndRunnable2 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final DialogAnimationListener listener;

    AnimationEndRunnable2(DialogAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17099, new Class[0], Void.TYPE).isSupported) {
            this.listener.host.hideKeyboard();
            // cancel() leads to onDismiss in DialogDismissListener2, which destroys the web view.
            this.listener.host.dialog.cancel();
            this.listener.host.rootView.clearAnimation();
        }
    }
}
