/*
 * Receives download broadcasts and routes each one by the DownloadInfo's notice action:
 * self-update APKs, native resource downloads and previews, hot plugin patches, and electronic
 * invoice PDFs. For self-updates it drives NotificationProgressService with an operation code (0
 * start, 1 progress, 2 finish). On completion it starts an ApkVerifyTask whose UpdateCallback
 * either installs the file or calls back into startUpdate. The receiver keeps the latest Context
 * in a field because verifyApk and UpdateCallback use it after onReceive has passed it in. Native
 * resources go to NativeResourceManager, with a PreviewHandler attached for previews.
 */
package com.mivaro.mobile.microshop.base.version.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.download.DownloadConstants;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.version.ui.ApkVerifyTask;
import com.mivaro.mobile.microshop.base.version.ui.UpdateDialogController;
import com.mivaro.mobile.microshop.base.version.ui.VersionConstants;
import com.mivaro.mobile.microshop.base.version.ui.VersionUpdateActivity;
import com.mivaro.mobile.microshop.base.version.ui.VersionUpdateControl;
import com.mivaro.mobile.microshop.base.version.utils.ApkUtils;
import com.mivaro.mobile.microshop.base.version.utils.UpdateHelper;
import com.mivaro.mobile.microshop.patch.PatchUtils;
import com.mivaro.mobile.vfast.NativeResourceManager;

public class DownloadReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on every onReceive and read later by verifyApk and UpdateCallback, so it holds whichever
     * context arrived most recently.
     */
    Context context;
    /**
     * These notice-action strings are compared with DownloadInfo.getNoticeAction(), so the sender
     * of the download must use the same values.
     */
    public static String electricInvoicePdfAction = "ebuy_electirc_invoice_pdf";
    public static String appUpdateAction = "ebuy_app_update_action";
    public static String hotPluginUpdateAction = "ebuy_hot_plugin_update_action";

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 7598, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        DownloadInfo downloadInfo = (DownloadInfo) intent.getParcelableExtra(DownloadConstants.EXTRA_DOWNLOAD_INFO);
        // A broadcast without a parcelled DownloadInfo, or with a null context, is dropped.
        if (downloadInfo == null || context == null) {
            return;
        }
        String noticeAction = downloadInfo.getNoticeAction();
        SuningLog.i("Quinn", "---DownloadReceiver-noticeAction-:" + noticeAction);
        // equals is called on the constant, so a null notice action matches nothing and falls
        // through every branch without effect.
        if (appUpdateAction.equals(noticeAction)) {
            String packageName = downloadInfo.getPackageName();
            int status = downloadInfo.getStatus();
            // Only downloads whose package name matches this app's own, ignoring case, drive the
            // update UI; any other package is ignored.
            if (context.getPackageName().equalsIgnoreCase(packageName)) {
                // Without a forced update and with in-download notices off, no progress
                // notification is shown. Only STATUS_FINISH triggers verification, and it does
                // not auto-install.
                if (!UpdateDialogController.forceUpdate && !downloadInfo.isNoticeDownloading()) {
                    if (DownloadInfo.STATUS_FINISH == status && context.getPackageName().equalsIgnoreCase(packageName)) {
                        verifyApk(downloadInfo, false);
                    }
                } else if (status == DownloadInfo.STATUS_WARM_UP) {
                    Intent intent2 = new Intent(context, NotificationProgressService.class);
                    intent2.putExtras(UpdateHelper.buildDownloadBundle(downloadInfo));
                    intent2.putExtra(DownloadConstants.EXTRA_DOWNLOAD_INFO, downloadInfo);
                    intent2.putExtra("notification_operation", 0);
                    context.startService(intent2);
                } else if (DownloadInfo.STATUS_FINISH == status || DownloadInfo.STATUS_CANCEL == status) {
                    if (DownloadInfo.STATUS_FINISH == status && context.getPackageName().equalsIgnoreCase(packageName)) {
                        Intent intent3 = new Intent(context, NotificationProgressService.class);
                        intent3.putExtras(UpdateHelper.buildDownloadBundle(downloadInfo));
                        intent3.putExtra(DownloadConstants.EXTRA_DOWNLOAD_INFO, downloadInfo);
                        intent3.putExtra("notification_operation", 2);
                        context.startService(intent3);
                        verifyApk(downloadInfo, true);
                    }
                } else {
                    // Any other status, such as downloading or pause, sends operation 1 so the
                    // service refreshes the progress, size and pause/continue label.
                    Intent intent4 = new Intent(context, NotificationProgressService.class);
                    intent4.putExtras(UpdateHelper.buildDownloadBundle(downloadInfo));
                    intent4.putExtra(DownloadConstants.EXTRA_DOWNLOAD_INFO, downloadInfo);
                    intent4.putExtra("notification_operation", 1);
                    context.startService(intent4);
                }
            }
        } else if ("com.mivaro.mobile.ebuy.nativeres.download".equals(noticeAction)) {
            handleNativeResource(downloadInfo, context, null);
        } else if ("com.mivaro.mobile.ebuy.nativeres.preview".equals(noticeAction)) {
            // Preview resources are processed only at STATUS_FINISH. The handler later posts the
            // success toast.
            if (downloadInfo.getStatus() == DownloadInfo.STATUS_FINISH) {
                handleNativeResource(downloadInfo, context, new PreviewHandler(this, context));
            }
        } else if (hotPluginUpdateAction.equals(noticeAction)) {
            // Hot plugin downloads are handed to PatchUtils only once they finish; other statuses
            // are ignored.
            if (DownloadInfo.STATUS_FINISH == downloadInfo.getStatus()) {
                PatchUtils.onDownloaded(downloadInfo);
            }
        } else if (electricInvoicePdfAction.equals(noticeAction)) {
            // Only STATUS_FINISH, STATUS_CONNECT_TIMEOUT, STATUS_NO_NETWORK and STATUS_FAIL show a
            // toast; other statuses stay silent.
            int status = downloadInfo.getStatus();
            if (status == DownloadInfo.STATUS_FINISH) {
                String filedir = downloadInfo.getFiledir();
                String fileName = downloadInfo.getFileName();
                // The success message is the resource text followed directly by the directory and
                // file name, with no separator added here.
                String message = context.getString(R.string.download_electronic_invoice_success) + filedir + fileName;
                SuningToast.showMessage(this.context, message);
            } else if (status == DownloadInfo.STATUS_CONNECT_TIMEOUT) {
                String message = context.getString(R.string.net_request_error);
                SuningToast.showMessage(this.context, message);
            } else if (status == DownloadInfo.STATUS_NO_NETWORK) {
                String message = context.getString(R.string.net_request_fail);
                SuningToast.showMessage(this.context, message);
            } else if (status == DownloadInfo.STATUS_FAIL) {
                String message = context.getString(R.string.act_update_download_error);
                SuningToast.showMessage(this.context, message);
            }
        }
    }

    /**
     * Only STATUS_FINISH hands the file to NativeResourceManager, and every other status is
     * ignored. The handler may be null.
     */
    private void handleNativeResource(DownloadInfo downloadInfo, Context context, Handler handler) {
        if (PatchProxy.proxy(new Object[]{downloadInfo, context, handler}, this, changeQuickRedirect, false, 7599, new Class[]{DownloadInfo.class, Context.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (downloadInfo.getStatus()) {
            case DownloadInfo.STATUS_WARM_UP:
            case DownloadInfo.STATUS_WAIT:
            case DownloadInfo.STATUS_CONNECTING:
            case DownloadInfo.STATUS_DOWNLOADING:
            case DownloadInfo.STATUS_PAUSE:
            case DownloadInfo.STATUS_NO_NETWORK:
            default:
                return;
            case DownloadInfo.STATUS_FINISH:
                NativeResourceManager.getInstance(context).processDownloadedFile(downloadInfo, context, handler);
                return;
        }
    }

    /**
     * Called from UpdateCallback after a successful signature check. It opens
     * VersionUpdateActivity only when no update is already in progress, the app is in the
     * foreground and signatureChecked is true.
     */
    final void startUpdate(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7600, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("Quinn", "--DownloadReceiver--startUpdate-isAppOnForeground-" + ApkUtils.isAppInForeground(context));
        if (VersionUpdateControl.isUpdatingFlag() || !ApkUtils.isAppInForeground(context) || !SuningApplication.getInstance().signatureChecked) {
            return;
        }
        // Clearing the flag before starting the activity means a repeat call does nothing until
        // another successful verification sets it again.
        SuningApplication.getInstance().signatureChecked = false;
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because this context may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, VersionUpdateActivity.class);
        context.startActivity(intent);
    }

    private void verifyApk(DownloadInfo downloadInfo, boolean autoInstall) {
        if (PatchProxy.proxy(new Object[]{downloadInfo, Byte.valueOf(autoInstall ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7601, new Class[]{DownloadInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null info or an empty file name returns without a check or a message. Otherwise the
        // downloaded APK is checked asynchronously against the preference value stored under
        // PREF_APK_SIGN, which defaults to an empty string.
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getFileName())) {
            String preferencesVal = SuningSP.getInstance().getPreferencesVal(VersionConstants.PREF_APK_SIGN, "");
            ApkVerifyTask apkVerifyTask = new ApkVerifyTask(this.context, downloadInfo, preferencesVal);
            // The callback carries autoInstall so that the result handler knows which path started
            // the check.
            apkVerifyTask.setResultListener(new UpdateCallback(this, downloadInfo, autoInstall));
            apkVerifyTask.execute(10000);
            return;
        }
    }
}
