/*
 * Closes the host activity when the user taps the zoomable share image. ImageDetailFragment
 * installs it on its PhotoViewAttacher and passes itself as owner, so the activity is looked up
 * only when the tap happens.
 */
package com.mivaro.mobile.microshop.custom.picbrowser;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.view.zoom.PhotoViewAttacher;

public class FinishOnTapListener implements PhotoViewAttacher.OnViewTapListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ImageDetailFragment owner;

    FinishOnTapListener(ImageDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // When PatchProxy reports the call as supported, the patched handling replaces this body
        // and the activity is not finished.
        if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 8567, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        owner.getActivity().finish();
    }
}
