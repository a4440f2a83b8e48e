/*
 * Runnable that loads the image at the share activity's imgUrl through SuningImageUtil and stores
 * it in that activity's shareBitmap field.
 */
package com.mivaro.mobile.microshop.base.share.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.utils.SuningImageUtil;

/**
 * 分享图片加载
 */
public class BitmapLoadRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShareActivity activity;

    BitmapLoadRunnable(ShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7337,
                new Class[0], void.class).isSupported) {
            return;
        }
        // The result overwrites any earlier shareBitmap, so readers see whatever the last load
        // returned.
        activity.shareBitmap = SuningImageUtil.returnBitmap(activity.imgUrl,false);
    }
}
