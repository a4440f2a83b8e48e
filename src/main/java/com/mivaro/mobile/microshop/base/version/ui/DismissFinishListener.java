/*
 * Finishes VersionUpdateActivity when its dialog is dismissed, unless the shared static
 * isForceUpdate flag is set. startForceUpdate sets that flag and startUpdateFlow clears it, so a
 * forced update keeps the activity open.
 */
package com.mivaro.mobile.microshop.base.version.ui;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissFinishListener implements DialogInterface.OnDismissListener {
    final VersionUpdateActivity activity;
    public static ChangeQuickRedirect changeQuickRedirect;

    DismissFinishListener(VersionUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7486, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!VersionUpdateControl.isForceUpdate) {
            activity.finish();
        }
    }
}
