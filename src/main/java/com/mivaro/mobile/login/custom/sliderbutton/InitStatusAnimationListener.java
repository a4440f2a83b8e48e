/*
 * Writes a log line under the tag SlidingButtonLayout when an animation starts, ends or repeats,
 * with messages marked refreshToInitStatus, and changes no view state. Every callback first hands
 * its call to PatchProxy with a fixed method index; when the returned result reports isSupported,
 * a patch has run instead and the callback returns without logging.
 */
package com.mivaro.mobile.login.custom.sliderbutton;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class InitStatusAnimationListener implements Animation.AnimationListener {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * The layout this listener is built for; the constructor is package-private, so only code in
     * this package can create one.
     */
    final SlidingButtonLayout layout;

    InitStatusAnimationListener(SlidingButtonLayout layout) {
        this.layout = layout;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 6459, new Class[]{Animation.class}, void.class).isSupported) {
            return;
        }

        SuningLog.i("SlidingButtonLayout", "refreshToInitStatus onAnimationStart>>>>");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 6460, new Class[]{Animation.class}, void.class).isSupported) {
            return;
        }

        SuningLog.i("SlidingButtonLayout", "refreshToInitStatus onAnimationEnd>>>>");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 6461, new Class[]{Animation.class}, void.class).isSupported) {
            return;
        }

        SuningLog.i("SlidingButtonLayout", "refreshToInitStatus onAnimationRepeat>>>>");
    }
}
