/*
 * Static helpers for an install flow: a confirm dialog, a progress dialog, a background download
 * into the external storage root, and a view intent that opens the saved file as a package
 * archive. The dialog's positive button goes through InstallClickListener to downloadAndInstall.
 * That method shows the progress dialog and starts ApkDownloadThread with an ApkInstallCallback,
 * which calls installApk on success. isPackageInstalled is a separate lookup over the installed
 * package list.
 */
package com.mivaro.mobile.weex.extend;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ApkUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * ApkDownloadThread calls these from its worker thread once the download ends, and
     * ApkInstallCallback implements them.
     */
    interface InstallCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * 判断该包名是否已经安装
     *
     * @param context     上下文。
     * @param packageName 包名。
     * @return 返回是否安装。
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, patchRedirect, true, 13344, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Flag 0 requests basic package info only. The scan is linear in the package count, and a
        // null packageName never matches because equals(null) is false.
        List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
        int count = packageList.size();
        for (int i = 0; i < count; i++) {
            PackageInfo pkgInfo = packageList.get(i);
            if (pkgInfo.applicationInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param url         地址。
     * @param packageName 保存到SD卡根目录的文件名。
     * @param msg         对话框的内容。
     */
    public static void showInstallDialog(Context context, String msg, String url, String packageName) {
        if (PatchProxy.proxy(new Object[]{context, msg, url, packageName}, null, patchRedirect, true, 13345, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The cancel listener does nothing. AlertDialog buttons dismiss the dialog on their own.
        builder.setTitle("下载安装").setMessage(msg).setPositiveButton("确定", new InstallClickListener(context, url, packageName)).setNegativeButton("取消", new CancelClickListener()).create().show();
    }

    /**
     * 安装apk。
     *
     * @param packageName SD卡根目录下的文件名。
     */
    public static void installApk(Context context, String packageName) {
        if (PatchProxy.proxy(new Object[]{context, packageName}, null, patchRedirect, true, 13346, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File directory = Environment.getExternalStorageDirectory();
        File file = new File(directory, packageName);
        // Uses the same canonical-path check as the download. A name that escapes the directory is
        // logged, and no intent is started.
        if (!isInsideDirectory(directory, file)) {
            SuningLog.e("ApkUtils", "invalid file name: " + packageName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type lets the view intent resolve to an installer for the file
        // URI.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Unlike the thread's version, this one logs an IOException from canonicalization and returns
     * false. Example: the base "/storage/emulated/0" becomes "/storage/emulated/0/", so
     * "/storage/emulated/0/app.apk" passes.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            SuningLog.e("ApkUtils", e.getMessage());
            return false;
        }
    }

    /**
     * 下载安装。
     */
    static void downloadAndInstall(Context context, String url, String packageName) {
        if (PatchProxy.proxy(new Object[]{context, url, packageName}, null, patchRedirect, true, 13347, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(context);
        // 设置进度条的形式为水平进度条
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置提示的消息
        progressDialog.setMessage("loading");
        // 设置是否可以按退回键取消
        progressDialog.setCancelable(false);
        // Shown before the thread starts, so progress updates and the final dismiss act on a
        // visible dialog. Because it is not cancelable, only the thread's finally block closes it.
        progressDialog.show();
        // startDownload only starts a thread, so download failures reach the callback and not this
        // block. This catch only sees errors raised while creating or starting the thread.
        try {
            startDownload(context, url, progressDialog, packageName, new ApkInstallCallback(context, packageName));
        } catch (Exception exception) {
            SuningLog.e("ApkUtils", exception.getMessage());
        }
    }

    /**
     * 开始下载。
     */
    private static void startDownload(Context context, String url, ProgressDialog progressDialog, String packageName, InstallCallback installCallback) throws Exception {
        if (PatchProxy.proxy(new Object[]{context, url, progressDialog, packageName, installCallback}, null, patchRedirect, true, 13348, new Class[]{Context.class, String.class, ProgressDialog.class, String.class, InstallCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns as soon as the thread has started, without waiting for the download.
        new ApkDownloadThread(url, progressDialog, packageName, installCallback).start();
    }

}
