/*
 * Moves the host's tab menu layout up by the integer value of each ValueAnimator frame, as a
 * negative top margin. A frame value of 40 puts the layout 40 pixels above its normal top, and the
 * same LayoutParams object is changed and reapplied on every frame.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeaderOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSubFragment host;
    final RelativeLayout.LayoutParams layoutParams;

    HeaderOffsetListener(PgSubFragment host, RelativeLayout.LayoutParams layoutParams) {
        this.host = host;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9559, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        // The animator must produce Integer values, such as one built with ofInt, or this cast
        // throws.
        int offset = ((Integer) animation.getAnimatedValue()).intValue();
        this.layoutParams.topMargin = -offset;
        this.host.tabMenuLayout.setLayoutParams(this.layoutParams);
    }

}
