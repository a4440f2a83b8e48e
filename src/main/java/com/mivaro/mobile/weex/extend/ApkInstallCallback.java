/*
 * Reports the download result. On success it passes the saved file name to ApkUtils.installApk; on
 * failure it shows a toast asking the user to retry. Both run on whichever thread calls them,
 * which for ApkDownloadThread is its worker thread.
 */
package com.mivaro.mobile.weex.extend;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;

public final class ApkInstallCallback implements ApkUtils.InstallCallback {
    public static ChangeQuickRedirect patchRedirect;
    final Context context;
    final String packageName;

    ApkInstallCallback(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // installApk checks again that the name stays inside external storage before it launches
        // anything.
        ApkUtils.installApk(context, packageName);
    }

    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningToast.showMessage(context, "下载失败，请重试！");
    }
}
