/*
 * Starts a fly-to-cart animation from a tapped view toward the main activity's mine tab. It
 * records the view's position in the window and builds a new icon in the RightsFragment's
 * gradeIcon field. It then hands both, along with the tab's view and location, to FlyAnimHelper.
 */
package com.mivaro.mobile.microshop.home;

import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.home.animation.FlyAnimHelper;

public class FlyAnimCallback implements FlyAnimHelper.AnimSetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RightsFragment fragment;

    FlyAnimCallback(RightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setAnim(View v) {
        // When the patch proxy reports the call as handled, the animation code below is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8984,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // getLocationInWindow writes x into index 0 and y into index 1, giving the animation its
        // start point.
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // A new ImageView replaces fragment.gradeIcon on every call, so the field holds the icon
        // of the latest animation.
        fragment.gradeIcon = new ImageView(fragment.activity);
        fragment.gradeIcon.setImageResource(R.mipmap.icon_add_to_fly);
        // Outside MainActivity there is no mine tab to target, so the icon is created but no
        // animation starts.
        if (fragment.activity instanceof MainActivity) {
            new FlyAnimHelper(fragment.activity).flyToCart(fragment.gradeIcon,
                    ((MainActivity) fragment.activity).getMineTabView(), location,
                    ((MainActivity) fragment.activity).getMineTabLocation());
        }
    }
}
