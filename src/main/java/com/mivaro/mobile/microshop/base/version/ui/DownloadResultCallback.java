/*
 * Acts on the verification result for a finished download, installing a verified package from the
 * download directory and showing an error toast otherwise.
 */
package com.mivaro.mobile.microshop.base.version.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.util.DownloadFileUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.version.utils.ApkUtils;

import java.io.File;

/**
 * Receives the ApkVerifyTask result for a finished download and either installs the APK or reports
 * an error.
 */
public class DownloadResultCallback implements ApkVerifyTask.VerifyResultListener {
    final VersionUpdateActivity activity;
    final DownloadInfo info;
    public static ChangeQuickRedirect changeQuickRedirect;

    DownloadResultCallback(VersionUpdateActivity activity, DownloadInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onVerified(boolean verified) {
        // The boolean argument is boxed as a Byte of 1 or 0 for the proxy call, as the other
        // boolean-taking methods in this package do.
        if (PatchProxy.proxy(new Object[]{new Byte(verified ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7485, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (verified) {
            // The path is rebuilt from DownloadFileUtils.getApkDir and the file name stored in the
            // DownloadInfo, so both must still match where the file was written.
            File apkFile = new File(new File(DownloadFileUtils.getApkDir(activity.activityContext)), info.getFileName());
            ApkUtils.installApk(activity.activityContext, apkFile);
        } else {
            SuningToast.showMessage(activity.activityContext, R.string.act_update_download_error_apk);
        }
    }
}
