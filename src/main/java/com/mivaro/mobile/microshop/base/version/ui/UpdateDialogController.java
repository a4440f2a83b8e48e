/*
 * Drives the in-app upgrade prompt for one PackInfo. It builds the upgrade dialog and shows it.
 * When the user confirms, it either installs a previously downloaded APK whose signatures match
 * the running app, or starts a download through DownloadConstants. State lives in the fields set
 * by the constructor and setVersionInfo, plus the static VersionUpdateControl.isUpdating flag that
 * markUpdating sets and dismissDialog clears. Notification and broadcast work is delegated to the
 * VersionUpdateControl passed in. setVersionInfo must be called before createUpdateDialog,
 * startUpdate or downloadApk, which all read versionInfo.
 */
package com.mivaro.mobile.microshop.base.version.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.DownloadConstants;
import com.mivaro.mobile.download.model.DownloadInfo;
import com.mivaro.mobile.download.util.DownloadFileUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.version.b.PackInfo;
import com.mivaro.mobile.microshop.base.version.utils.UpdateHelper;
import com.mivaro.mobile.microshop.base.version.view.DownloadReceiver;
import com.mivaro.mobile.microshop.base.version.view.UpgradeDialog;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateDialogController {

    /**
     * Patch redirect handed to each PatchProxy.proxy call in this class; when a patch reports a
     * call as supported, the method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect redirect;
    protected UpgradeDialog updateDialog;
    /**
     * Description of the offered package; createUpdateDialog, startUpdate and downloadApk
     * dereference it without a null check.
     */
    protected PackInfo versionInfo;
    protected Context context;
    protected VersionUpdateControl updateManager;

    public static boolean forceUpdate = false;

    public UpdateDialogController(Context context, VersionUpdateControl updateManager) {
        this.updateManager = updateManager;
        this.context = context;
    }

    public void setVersionInfo(PackInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public UpgradeDialog createUpdateDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 7520, new Class[0], UpgradeDialog.class);
        if (result.isSupported) {
            return (UpgradeDialog) result.result;
        }
        UpgradeDialog dialog = UpgradeDialog.create(context);
        dialog.setTitle(R.string.act_update_update_info);
        dialog.setMessage(versionInfo.getRemark());
        String format1 = context.getString(R.string.act_update_find_new_version_format);
        // The version line is set only when getPackVersion is non-empty, and that value is the
        // single argument to the format string; the remark goes into the message unchanged.
        if (!TextUtils.isEmpty(versionInfo.getPackVersion())) {
            String format = String.format(format1, versionInfo.getPackVersion());
            dialog.setVersion(format);
        }
        return dialog;
    }

    /**
     * Sets the shared static flag that dismissDialog clears again.
     */
    public void markUpdating() {
        VersionUpdateControl.isUpdating = true;
    }


    public void showDialog(Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, redirect, false, 7521, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // hideLoadingView2 runs before show() so the loading view is gone when the dialog appears.
        if (dialog != null) {
            hideLoadingView2();
            // UpdateDismissListener casts the context to VersionUpdateActivity, so the listener is
            // attached only when that cast holds.
            if (context instanceof VersionUpdateActivity) {
                dialog.setOnDismissListener(new UpdateDismissListener(this));
            }
            try {
                SuningLog.e("Danny", "dialog.show ");
                dialog.show();
                // The broadcast with true goes out only after show() returns. If show() throws,
                // for example because the window can no longer be added, the update is reset
                // instead and nothing is broadcast.
                setLoadingState(true);
            } catch (Exception e) {
                SuningLog.e("Danny", "dialog.show  Exception ");
                resetUpdateState();
                SuningLog.e("Exception", e.getMessage());
            }
        } else {
            // A null dialog means there is nothing to show, so the update ends here.
            resetUpdateState();
        }
    }

    private void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 7522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no dialog is held or it is already hidden. The static flag is cleared
        // before dismiss() so any dismiss listener that runs afterwards sees the cleared flag.
        if (updateDialog != null && updateDialog.isShowing()) {
            VersionUpdateControl.isUpdating = false;
            updateDialog.dismiss();
        }
    }

    /**
     * Reached from each failure path in this class (null dialog, show() error, no network) and
     * from stopUpdate.
     */
    public void resetUpdateState() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 7523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.updateManager.finishUpdate();
    }

    /**
     * Shows the small-icon notification first, then the regular one; stopUpdate calls this after
     * the state reset.
     */
    public void releaseUpdateResources() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 7524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.updateManager.showSmallIconNotification();
        this.updateManager.showNotification();
    }


    public void finishUpdateUi() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 7525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called after startUpdate has handed an APK to the installer or requested a download.
        this.updateManager.cancelNotification();
    }

    public void setLoadingState(boolean show) {
        // PatchProxy receives the boolean boxed as a Byte of 1 or 0, matching the Boolean.TYPE
        // entry in the signature array; the same pattern recurs in the other boolean methods.
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, redirect, false, 7526, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.updateManager.sendDialogBroadcast(show);
    }

    public void startUpdate(boolean silent) {
        if (PatchProxy.proxy(new Object[]{new Byte(silent ? (byte) 1 : (byte) 0)}, this, redirect, false, 7527, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to 0 if the conversion throws; the String round trip turns, for example, 235
        // into "235" and back into 235.
        int savedVersionCode = 0;
        try {
            savedVersionCode = Integer.valueOf(String.valueOf(versionInfo.getPackNVersion()));
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        // The same buildResultCode(…, 1000) derivation is used by downloadApk for the download id,
        // so findFinishedFile looks for the file of exactly this version.
        savedVersionCode = DownloadFileUtils.buildResultCode(
                savedVersionCode, 1000);
        // 判断文件是否已经下载
        File existedFile = DownloadFileUtils.findFinishedFile(context,
                savedVersionCode);
        // A cached APK that cannot be parsed, belongs to another package or is signed differently
        // is deleted and treated as absent, which sends the flow into the download branch.
        if (existedFile != null && existedFile.exists() && !hasAppSignature(existedFile)) {
            existedFile.delete();
            existedFile = null;
        }
        if (existedFile != null && existedFile.exists()) {
            // Records application-wide that the file has just passed hasAppSignature before it
            // goes to the system installer.
            SuningApplication.getInstance().signatureChecked = true;
            UpdateHelper.installApk(context, existedFile);
            finishUpdateUi();
            // Both successful branches reset the prompt counter; the no-network branch leaves it
            // untouched.
            UpdatePrefs.resetPromptCount();
        } else {
            // Without an active network the update is abandoned and the user is told; no download
            // is queued.
            if (!isNetworkConnected()) {
                resetUpdateState();// 网络未连接，即取消升级
                SuningToast.showMessage(context,
                        R.string.network_withoutnet);
            } else {
                installDownloadedApk(silent);
                finishUpdateUi();
                UpdatePrefs.resetPromptCount();
            }
        }
    }

    private boolean hasAppSignature(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // Returns false when the archive cannot be parsed, carries no signatures, or declares
            // a package name other than this app's.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed == null || installed.signatures == null) {
                return false;
            }
            // Signer lists are compared as HashSets, so order and duplicates don't matter. For
            // example, archive {A} against installed {A} gives true, while archive {A, B} against
            // installed {A} gives false.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            SuningLog.e(this, e);
            // Any exception from PackageManager counts as a mismatch.
            return false;
        }
    }

    public void stopUpdate() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 7528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order: the state is reset first, then the notifications are shown, then the UpdatePrefs
        // counters are incremented.
        this.resetUpdateState();
        this.releaseUpdateResources();
        UpdatePrefs.incrementCounters();
    }

    public void installDownloadedApk(boolean silent) {
        if (PatchProxy.proxy(new Object[]{new Byte(silent ? (byte) 1 : (byte) 0)}, this, redirect, false, 7529, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This starts a download: it calls downloadApk only when the directory from getApkDir
        // exists. Otherwise it logs and toasts act_update_error_unsd and leaves the update state
        // as it is.
        File sdCardDir = new File(DownloadFileUtils.getApkDir(context));
        if (sdCardDir.exists()) {
            downloadApk(context, silent);
        } else {
            SuningLog.d(context.getString(R.string.act_update_update_confirm),
                    context.getString(R.string.act_update_error_unsd));
            SuningToast.showMessage(context, context.getString(R.string.act_update_error_unsd));
        }
    }

    public NetworkInfo getActiveNetworkInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, redirect, false, 7530, new Class[]{Context.class}, NetworkInfo.class);
        if (result.isSupported) {
            return (NetworkInfo) result.result;
        }
        // Uses the context argument, not the field; returns null for a null argument or when the
        // connectivity service is unavailable.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            return cm.getActiveNetworkInfo();
        } else {
            return null;
        }
    }

    public boolean isNetworkConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 7531, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Treats any non-null active NetworkInfo as connected, whatever state it reports.
        return getActiveNetworkInfo(context) != null;
    }

    public void downloadApk(Context context, boolean silent) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(silent ? (byte) 1 : (byte) 0)}, this, redirect, false, 7532, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final String url = versionInfo.getResourceAddrAll();
        // Returns with no feedback when the package has no download URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int versionCode = versionInfo.getPackNVersion();
        int savedVersionCode = 0;
        final String bundleVersion = String.valueOf(versionInfo.getPackNVersion());
        try {
            savedVersionCode = Integer.parseInt(bundleVersion);
        } catch (NumberFormatException e) {
            SuningLog.e(this, e);
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setTitle(versionInfo.getLabel());
        // This id is the one startUpdate recomputes to find the finished file of this version
        // later.
        downloadInfo.setDownloadId(DownloadFileUtils.buildResultCode(
                savedVersionCode, 1000));
        downloadInfo.setPackageName(versionInfo.getPackName());
        downloadInfo.setVersion(versionInfo.getPackVersion());
        downloadInfo.setVersionCode(versionCode);
        // Notification is always on here, and silent comes from the caller. Results are routed
        // with VersionUpdateActivity.UPDATE_ACTION.
        downloadInfo.setNotify(true);
        downloadInfo.setSilent(silent);
        DownloadConstants.startDownload(this.context, downloadInfo, VersionUpdateActivity.UPDATE_ACTION);
    }

    public void downloadApkForInfo(PackInfo versionInfo, boolean isLaunchDownload, boolean isNotify) {
        if (PatchProxy.proxy(new Object[]{versionInfo, new Byte(isLaunchDownload ? (byte) 1 : (byte) 0), new Byte(isNotify ? (byte) 1 : (byte) 0)}, this, redirect, false, 7533, new Class[]{PackInfo.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the same DownloadInfo as downloadApk, but for the PackInfo argument rather than
        // the field. isLaunchDownload becomes the silent flag, notify is chosen by the caller, and
        // results go to DownloadReceiver.appUpdateAction.
        final String url = versionInfo.getResourceAddrAll();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int versionCode = versionInfo.getPackNVersion();
        int savedVersionCode = 0;
        final String bundleVersion = String.valueOf(versionInfo.getPackNVersion());
        try {
            savedVersionCode = Integer.parseInt(bundleVersion);
        } catch (NumberFormatException e) {
            SuningLog.e(this, e);
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setTitle(versionInfo.getLabel());
        downloadInfo.setDownloadId(DownloadFileUtils.buildResultCode(
                savedVersionCode, 1000));
        downloadInfo.setPackageName(versionInfo.getPackName());
        downloadInfo.setVersion(versionInfo.getPackVersion());
        downloadInfo.setVersionCode(versionCode);
        downloadInfo.setSilent(isLaunchDownload);
        downloadInfo.setNotify(isNotify);
        DownloadConstants.startDownload(this.context, downloadInfo, DownloadReceiver.appUpdateAction);
    }

    public void closeDialog() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 7535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissDialog();
    }

    private void hideLoadingView2() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 7536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No-op unless the context is the activity type that owns a loading view.
        if (context instanceof SuningActivity) {
            ((SuningActivity) context).hideLoadingView();
        }
    }
}
