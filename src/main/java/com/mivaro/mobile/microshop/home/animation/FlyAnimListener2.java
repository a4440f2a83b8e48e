/*
 * Starts a fly-to-cart animation from a tapped view toward the main activity's mine tab. setAnim
 * builds a new image view with the add-to-fly icon and passes it to FlyAnimHelper along with start
 * and end points. The host fragment's activity must be a MainActivity, or the casts fail.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.MainActivity;

public class FlyAnimListener2 implements FlyAnimHelper.AnimSetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSubFragment host;

    FlyAnimListener2(PgSubFragment host) {
        this.host = host;
    }

    @Override
    public void setAnim(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9564, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int[] location = new int[2];
        // location gets the view's x at index 0 and y at index 1, relative to the window, and is
        // the flight's start point.
        view.getLocationInWindow(location);
        // A fresh image view is made on each call.
        ImageView topImageView = new ImageView(host.activity);
        topImageView.setImageResource(R.mipmap.icon_add_to_fly);
        new FlyAnimHelper(host.activity).flyToCart(topImageView, ((MainActivity) host.getActivity()).getMineTabView(), location, ((MainActivity) host.getActivity()).getMineTabLocation());
    }
}
