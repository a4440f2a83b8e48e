/*
 * Records on the invite activity that its image has arrived: when the image loader reports
 * completion with an actual drawable, the activity's imageLoaded flag is set to true for the
 * activity to check later.
 */
package com.mivaro.mobile.microshop.invite.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class EbuyInviteImageLoadListener implements LoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
    * @fieldName: activity
    * @fieldType: EbuyInviteNewActivity
    */
    final EbuyInviteNewActivity activity;

    /**
    * EbuyInviteImageLoadListener
    * @param activity
    */
    EbuyInviteImageLoadListener(final EbuyInviteNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCompleted(View view, ImageInfo imageInfo) {
        // When a redirect installed in changeQuickRedirect reports that it handled this call, the
        // body below is skipped and the flag is not touched.
        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 9651, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (imageInfo != null && imageInfo.drawable != null) {
            // The flag is only ever set to true here; a later completion without a drawable does
            // not clear it.
            activity.imageLoaded = true;
        }
    }

}
