/*
 * Receives the result of the APK signature check started by DownloadReceiver.verifyApk. On success
 * it marks the signature as checked, then either installs the downloaded file or hands off to
 * startUpdate. On failure it shows an error only when autoInstall is set.
 */
package com.mivaro.mobile.microshop.base.version.view;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.version.ui.ApkVerifyTask;
import com.mivaro.mobile.microshop.base.version.ui.NormalUpdateDialog;
import com.mivaro.mobile.microshop.base.version.utils.UpdateHelper;

import java.io.File;

public class UpdateCallback implements ApkVerifyTask.VerifyResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final boolean autoInstall;
    final DownloadInfo info;
    final DownloadReceiver receiver;

    UpdateCallback(DownloadReceiver downloadReceiver, DownloadInfo downloadInfo, boolean autoInstall) {
        this.receiver = downloadReceiver;
        this.info = downloadInfo;
        this.autoInstall = autoInstall;
    }

    @Override // com.mivaro.mobile.microshop.base.version.ui.ApkVerifyTask.VerifyResultListener
    public void onVerified(boolean verified) {
        if (PatchProxy.proxy(new Object[]{new Byte(verified ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7603, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (verified) {
            // startUpdate requires this flag to be true, so it must be set before the call below.
            SuningApplication.getInstance().signatureChecked = true;
            // When downloading is not allowed or the file name is empty, the update screen is
            // opened instead of installing.
            if (!NormalUpdateDialog.isDownloadAllowed || TextUtils.isEmpty(this.info.getFileName())) {
                this.receiver.startUpdate(this.receiver.context);
                return;
            }
            File file = new File(this.info.getFiledir(), this.info.getFileName());
            // A missing file ends silently, with no install and no message.
            if (file.exists()) {
                UpdateHelper.installApk(this.receiver.context, file);
                return;
            }
            return;
        }
        // autoInstall is true only on the notification path at finish, so a failure on the silent
        // verification path never shows this error.
        if (this.autoInstall) {
            SuningToast.showMessage(this.receiver.context, R.string.act_update_download_error_apk);
        }
    }
}
