/*
 * Shows a CameraPreviewView's hintView only while an animation plays: it becomes visible when the
 * animation starts and is hidden when it ends, and repeats are ignored. Each callback first offers
 * the call to the Robust patch hook and skips its body if a patch handled it.
 */
package com.mivaro.mobile.yunxin.view;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreviewAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect patchRedirect;

    final CameraPreviewView preview;

    PreviewAnimationListener(CameraPreviewView preview) {
        this.preview = preview;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 17886, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }

        preview.hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 17887, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }

        // INVISIBLE rather than GONE keeps the hint's layout space, so sibling views do not move
        // when it hides.
        preview.hintView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
