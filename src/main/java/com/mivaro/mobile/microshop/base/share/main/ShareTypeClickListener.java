/*
 * Tap callback for share items that records the chosen type in the share activity's shieldType and
 * then asks that activity to dispatch the share.
 */
package com.mivaro.mobile.microshop.base.share.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Item 点击监听回调 
 */
public class ShareTypeClickListener implements ShareItemView.ShareTypeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShareActivity activity;

    ShareTypeClickListener(ShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onShareTypeSelected(int shareType){
        if (PatchProxy.proxy(new Object[]{new Integer(shareType)}, this, changeQuickRedirect, false, 7338,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Written first, so shieldType already holds the chosen type while dispatchShare runs.
        activity.shieldType = shareType;
        activity.dispatchShare(shareType);
    }
}
