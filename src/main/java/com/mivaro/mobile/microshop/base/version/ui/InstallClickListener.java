/*
 * Handles the install button of the normal update dialog for an already downloaded package. It
 * installs only when the file exists and is newer than the running app, then closes the dialog and
 * logs a click statistic.
 */
package com.mivaro.mobile.microshop.base.version.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.version.utils.ApkUtils;
import com.mivaro.mobile.microshop.base.version.utils.UpdateHelper;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;

public class InstallClickListener implements View.OnClickListener {
    final NormalUpdateDialog control;
    final File apkFile;
    public static ChangeQuickRedirect changeQuickRedirect;

    InstallClickListener(NormalUpdateDialog control, File apkFile) {
        this.control = control;
        this.apkFile = apkFile;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7477, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both checks must pass; a missing file, or one that UpdateHelper.hasNewerVersion rejects,
        // ends in the same error toast as a bad download.
        if (apkFile.exists() && UpdateHelper.hasNewerVersion(control.context, apkFile.getPath())) {
            ApkUtils.installApk(control.context, apkFile);
        } else {
            SuningToast.showMessage(control.context, R.string.act_update_download_error_apk);
        }
        // finishInstallFlow and the dismissal run whether or not installation started, so a failed
        // check still closes the dialog.
        control.finishInstallFlow();
        control.dialog.dismiss();

        if (!control.manualUpdate) {
            StatisticsTools.setClickEvent("11100014");
        } else {
            StatisticsTools.setClickEvent("11100035");
        }
    }
}
