/*
 * Deferred task that saves the first entry of a share image list through
 * ProductShareCreator.saveImage with the creator's qrBitmap. It complements
 * ShareWeixinGroupClickListener, which saves the entries from index 1 on.
 */
package com.mivaro.mobile.microshop.popularize.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;

import java.util.List;

public class FirstShareImageRunnable implements Runnable {
    final ProductShareCreator owner;
    final List shareList;

    FirstShareImageRunnable(ProductShareCreator creator, List images) {
        owner = creator;
        shareList = images;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // qrBitmap is read when run executes, not when the task is built; the list must be
        // non-empty or get(0) throws.
        owner.saveImage((ShareInfoBean) this.shareList.get(0), true, this.owner.qrBitmap, true);
    }
}
