/*
 * Runnable that calls start() on the CompatGifDrawable it was built with; CompatGifDrawable posts
 * one to its host View, so playback begins when that view's message queue runs it.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

class AnimationStarter implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CompatGifDrawable drawable;

    AnimationStarter(CompatGifDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3676, new Class[0], void.class).isSupported) {
            return;
        }
        drawable.start();
    }
}
