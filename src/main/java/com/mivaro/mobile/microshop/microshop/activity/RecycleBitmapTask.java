/*
 * Runnable that releases ShareListActivity's drawingBitmap by recycling its pixel memory and
 * clearing the field, and does nothing when the field is already null.
 */
package com.mivaro.mobile.microshop.microshop.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecycleBitmapTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity.drawingBitmap != null) {
            activity.drawingBitmap.recycle();
            // Clearing the field makes the null check above skip a second recycle if this runs
            // again.
            activity.drawingBitmap = null;
        }
    }

    final ShareListActivity activity;

    RecycleBitmapTask(ShareListActivity activity) {
        this.activity = activity;
    }
}
