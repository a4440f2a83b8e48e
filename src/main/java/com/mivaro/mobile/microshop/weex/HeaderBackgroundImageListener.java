/*
 * Image-load callback that passes a loaded bitmap to the activity, reached through its
 * NavBarSetter owner, as the header's background image.
 */
package com.mivaro.mobile.microshop.weex;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class HeaderBackgroundImageListener implements LoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WXPageActivity.NavBarSetter owner;
    HeaderBackgroundImageListener(WXPageActivity.NavBarSetter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadCompleted(View view, ImageInfo imageInfo) {
        if(PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 11761, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported){
            return;
        }
        // A completed load that yields no bitmap is ignored, so the header keeps whatever
        // background it already has.
        if (imageInfo.getBitmap() != null) {
            owner.activity.setHeaderBackgroundBitmap(imageInfo.getBitmap());
        }
    }
}
