/*
 * Image-load callback that passes a loaded bitmap to the activity, reached through its
 * NavBarSetter owner, as the header's back-action image.
 */
package com.mivaro.mobile.microshop.weex;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class HeaderBackImageListener implements LoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WXPageActivity.NavBarSetter owner;

    HeaderBackImageListener(WXPageActivity.NavBarSetter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadCompleted(View view, ImageInfo imageInfo) {
        if(PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 11760, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported){
            return;
        }
        // A completed load that yields no bitmap is ignored, so the header keeps whatever back
        // image it already has.
        if (imageInfo.getBitmap() != null) {
            owner.activity.setHeaderBackActionBitmap(imageInfo.getBitmap());
        }
    }
}
