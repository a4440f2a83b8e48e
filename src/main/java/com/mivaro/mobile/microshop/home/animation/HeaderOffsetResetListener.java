/*
 * Applies each frame of an integer ValueAnimator to the host's tab menu layout as a negative top
 * margin, so an animator that ends at 0 leaves the layout at its unshifted position. The
 * LayoutParams given to the constructor are kept and reused for every frame.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeaderOffsetResetListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSubFragment host;
    final RelativeLayout.LayoutParams layoutParams;

    HeaderOffsetResetListener(PgSubFragment host, RelativeLayout.LayoutParams layoutParams) {
        this.host = host;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9560, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        int offset = ((Integer) animation.getAnimatedValue()).intValue();
        this.layoutParams.topMargin = -offset;
        // Setting the params again after changing topMargin is what makes the layout request a new
        // pass.
        this.host.tabMenuLayout.setLayoutParams(this.layoutParams);
    }
}
