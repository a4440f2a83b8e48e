package com.mivaro.mobile.microshop.home.animation;

import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.MainActivity;

/**
 * Starts a fly-to-tab animation from a tapped view and keeps the flying image on the owning
 * fragment.
 */
public class FlyAnimController implements FlyAnimHelper.AnimSetter {
    public static ChangeQuickRedirect patchRedirect;
    final HomeTabFragment owner;

    FlyAnimController(HomeTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void setAnim(View view) {
        // If the patch proxy reports the call as handled, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 9522, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        // Holds the tapped view's window x and y, which become the start point of the flight.
        int[] startLocation = new int[2];
        view.getLocationInWindow(startLocation);
        // Each call creates a new image and overwrites the one the owner held before.
        owner.backTopImage = new ImageView(owner.activity);
        owner.backTopImage.setImageResource(R.mipmap.icon_add_to_fly);
        // Only a MainActivity provides the target tab view and its location, so other hosts get no
        // animation.
        if (owner.activity instanceof MainActivity) {
            FlyAnimHelper animHelper = new FlyAnimHelper(owner.activity);
            animHelper.flyToCart(owner.backTopImage, ((MainActivity) owner.activity).getMineTabView(),
                    startLocation, ((MainActivity) owner.activity).getMineTabLocation());
        }
    }
}
