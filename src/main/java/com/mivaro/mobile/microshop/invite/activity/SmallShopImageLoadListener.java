/*
 * Marks the small-shop invite activity's poster as ready once the image loader finishes with a
 * real drawable; a completion with a null ImageInfo or a null drawable leaves posterReady
 * untouched, and nothing here sets it back to false.
 */
package com.mivaro.mobile.microshop.invite.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class SmallShopImageLoadListener implements LoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
    * @fieldName: activity
    * @fieldType: SmallShopInviteNewActivity
    */
    final SmallShopInviteNewActivity activity;

    SmallShopImageLoadListener(final SmallShopInviteNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCompleted(View view, ImageInfo imageInfo) {
        // Skipped entirely when the changeQuickRedirect redirect reports it handled the call.
        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 9684, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (imageInfo != null && imageInfo.drawable != null) {
            activity.posterReady = true;
        }
    }

}
