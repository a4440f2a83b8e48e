/*
 * Handles the confirm button of the install dialog. With external storage mounted, it starts the
 * download-and-install flow for the stored URL and file name; otherwise it only shows a toast.
 */
package com.mivaro.mobile.weex.extend;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;

public final class InstallClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final Context context;
    final String url;
    final String packageName;

    InstallClickListener(Context context, String url, String packageName) {
        this.context = context;
        this.url = url;
        this.packageName = packageName;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, 13349, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 判断sd卡状态是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ApkUtils.downloadAndInstall(context, url, packageName);
        } else {
            // Any storage state other than MEDIA_MOUNTED, read-only included, ends here, and
            // nothing is downloaded.
            SuningToast.showMessage(context, "已经存在");
        }
    }
}
