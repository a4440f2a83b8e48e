/*
 * Saves the latest update offer in SuningSP preferences and reads it back, and adds helpers for
 * installing a downloaded package, building download progress data, comparing versions and
 * starting update prompts. saveUpdateInfo writes the same keys loadUpdateInfo reads, plus popup
 * limits. Before overwriting the stored version code and time, it compares them with the new
 * values and resets the UpdatePrefs counters when they differ. The dialog helpers build a
 * VersionUpdateControl only when the activity and the update-control flags allow it.
 */
package com.mivaro.mobile.microshop.base.version.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.util.DownloadFileUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.base.version.b.PackInfo;
import com.mivaro.mobile.microshop.base.version.ui.UpdatePrefs;
import com.mivaro.mobile.microshop.base.version.ui.VersionConstants;
import com.mivaro.mobile.microshop.base.version.ui.VersionUpdateControl;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;

import java.io.File;

/**
 * 升级信息工具包
 */
public class UpdateHelper {

    /**
     * A stored package id marks that update info was saved. Without one, a PackInfo with its
     * default values is returned.
     */
    public static PackInfo loadUpdateInfo() {
        SuningSP spp = SuningSP.getInstance();
        PackInfo packInfo = new PackInfo();
        String apkId = spp.getPreferencesVal(VersionConstants.PREF_APK_ID, "");
        if (!TextUtils.isEmpty(apkId)) {
            int value;
            packInfo.setPackType(spp.getPreferencesVal(VersionConstants.PREF_PACK_TYPE, ""));
            packInfo.setSwitchType(spp.getPreferencesVal(VersionConstants.PREF_SWITCH_TYPE, ""));
            packInfo.setPackId(apkId);
            packInfo.setResourceAddrAll(spp.getPreferencesVal(VersionConstants.PREF_DOWNLOAD_URL, ""));
            packInfo.setPackVersion(spp.getPreferencesVal(VersionConstants.PREF_VERSION_NAME, ""));
            try {
                // Any exception while reading the version code falls back to 0 and is logged.
                value = spp.getPreferencesVal(VersionConstants.PREF_VERSION_CODE, 0);
            } catch (Exception e) {
                value = 0;
                SuningLog.e("UpdateUtils", e);
            }
            packInfo.setPackNVersion(value);
            packInfo.setLabel(spp.getPreferencesVal(VersionConstants.PREF_APK_NAME, ""));
            packInfo.setPackName(spp.getPreferencesVal(VersionConstants.PREF_PACKAGE_NAME, ""));
            packInfo.setRemark(spp.getPreferencesVal(VersionConstants.PREF_UPDATE_CONTENT, ""));
            packInfo.setSign(spp.getPreferencesVal(VersionConstants.PREF_APK_SIGN, ""));
        }
        return packInfo;
    }

    /**
     * 用于标示：升级对话框弹出控制
     *
     * @param flag
     */
    public static void saveUpdateFlag(boolean flag) {
        SuningSP sp = SuningSP.getInstance();
        sp.putPreferencesVal(VersionConstants.PREF_UPDATE_ENABLE_NET_CHANGE,
                flag);
    }

    /**
     * The stored version code is read before it is overwritten, so a change in version can still
     * be detected.
     */
    public static void saveUpdateInfo(PackInfo packInfo) {
        SuningSP spp = SuningSP.getInstance();

        int existingVersion;
        try {
            existingVersion = spp.getPreferencesVal(VersionConstants.PREF_VERSION_CODE, 0);
        } catch (Exception e) {
            existingVersion = 0;
            SuningLog.e("UpdateUtils", e);
        }
        // A new version code resets both the prompt count and the other counter. Saving the same
        // version again leaves them as they are.
        if (existingVersion != packInfo.getPackNVersion()) {
            UpdatePrefs.resetPromptCount();
            UpdatePrefs.resetOtherCounter();
        }

        spp.putPreferencesVal(VersionConstants.PREF_PACK_TYPE,
                packInfo.getPackType());
        spp.putPreferencesVal(VersionConstants.PREF_SWITCH_TYPE,
                packInfo.getSwitchType());
        spp.putPreferencesVal(VersionConstants.PREF_APK_ID,
                packInfo.getPackId());
        spp.putPreferencesVal(VersionConstants.PREF_DOWNLOAD_URL,
                packInfo.getResourceAddrAll());
        spp.putPreferencesVal(VersionConstants.PREF_VERSION_NAME,
                packInfo.getPackVersion());
        spp.putPreferencesVal(VersionConstants.PREF_VERSION_CODE,
                packInfo.getPackNVersion());
        spp.putPreferencesVal(VersionConstants.PREF_APK_NAME,
                packInfo.getLabel());
        spp.putPreferencesVal(VersionConstants.PREF_PACKAGE_NAME,
                packInfo.getPackName());
        spp.putPreferencesVal(VersionConstants.PREF_UPDATE_CONTENT,
                packInfo.getRemark());
        // Defaults to 3 when the value is null or not a number: "5" stores 5, and "abc" stores 3.
        int times = 3;
        try {
            times = Integer.valueOf(packInfo.getTimes());
        } catch (Exception e) {
            times = 3;
        }
        spp.putPreferencesVal(VersionConstants.PREF_POPUP_TIMES, times);
        // 解析失败时沿用上面的弹出次数
        int dayTimes = times;
        try {
            dayTimes = Integer.valueOf(packInfo.getDayTimes());
        } catch (Exception e) {
            dayTimes = times;
        }
        spp.putPreferencesVal(VersionConstants.PREF_DAY_TIMES, dayTimes);
        // Read before it is overwritten below. An empty stored time, as on the first save, does
        // not trigger a reset.
        String currentTime = SuningSP.getInstance().getPreferencesVal(VersionConstants.PREF_CURRENT_TIME, "");
        if (!TextUtils.isEmpty(currentTime) && !currentTime.equals(packInfo.getCurrentTime())) {
            UpdatePrefs.resetOtherCounter();
        }
        spp.putPreferencesVal(VersionConstants.PREF_CURRENT_TIME, packInfo.getCurrentTime());
        spp.putPreferencesVal(VersionConstants.PREF_APK_SIGN, packInfo.getSign());
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the viewer. The data is
     * a file: URI of the APK.
     */
    public static void installApk(Context context, File apkFile) {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        String type = getMimeType(apkFile);
        i.setDataAndType(Uri.fromFile(apkFile), type);
        context.startActivity(i);
    }

    public static String getMimeType(File f) {
        String type = "";
        String fName = f.getName();
        /* 取得扩展名 */
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
                .toLowerCase();
        /* 依扩展名的类型决定MimeType */
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
                || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
                || end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else {
            type = "*";
        }
        /* 非apk类型使用通配子类型 */
        if (!end.equals("apk")) {
            type += "/*";
        }
        return type;
    }

    /**
     * A size that cannot be parsed becomes 0 and is still passed to buildResultCode with 1000 to
     * find the finished file.
     */
    public static File getDownloadedFile(Context context, String fileSize) {
        int size;
        try {
            size = Integer.parseInt(fileSize);
        } catch (NumberFormatException e) {
            SuningLog.e("UpdateUtils", e);
            size = 0;
        }
        int resultCode = DownloadFileUtils.buildResultCode(size, 1000);
        return DownloadFileUtils.findFinishedFile(context, resultCode);
    }

    public static Bundle buildDownloadBundle(DownloadInfo downloadInfo) {
        // Returns null when there is no download info.
        if (downloadInfo != null) {
            Bundle bd = new Bundle();
            long fileSize = downloadInfo.getFilesize();
            int downloadSize = downloadInfo.getDownlength();
            bd.putLong("download_filesize", fileSize);
            bd.putInt("download_downloadsize", downloadSize);
            // Percentage from the two sizes: 512 of 2048 gives 25. With a zero file size, the
            // division gives NaN or Infinity, and the int casts turn these into 0 or
            // Integer.MAX_VALUE.
            bd.putInt("download_progress", (int) ((float) (downloadSize * 1.0) / (fileSize * 1.0) * 100.0));
            bd.putInt("download_status", downloadInfo.getStatus());
            return bd;
        }
        return null;
    }

    /**
     * 安装包和当前安装的软件相比是否更新
     */
    public static boolean hasNewerVersion(Context mContext, String filePath) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        // An archive that cannot be parsed gets -1, which is lower than any non-negative installed
        // version code.
        int newVersion = pi != null ? pi.versionCode : -1;
        int currVersion = ApkUtils.getAppVersionCode(mContext);
        if (newVersion > currVersion) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 满足条件时弹出升级对话框
     */
    public static boolean showUpdateDialogIfNeeded(SuningActivity activity) {
        // Returns true only when a check was started. That needs the activity on top and no update
        // already running.
        if (activity != null && ApkUtils.isTopActivity(activity)
                && !VersionUpdateControl.isUpdatingFlag()) {
            VersionUpdateControl control = new VersionUpdateControl(activity);
            control.checkUpdateWithCallback();
            return true;
        }
        return false;
    }

    /**
     * 满足条件时按缓存的升级信息再次提示升级
     */
    public static void showPendingDialog(SuningActivity activity) {
        // Prompts again only for a forced update with the app in the foreground, using
        // loadCachedUpdate in manual mode and not a fresh check.
        if (activity != null && ApkUtils.isAppInForeground((Context) activity)
                && !VersionUpdateControl.isUpdatingFlag() && VersionUpdateControl.isForceUpdateFlag()) {
            VersionUpdateControl control = new VersionUpdateControl(activity);
            control.setManualUpdate(true);
            control.loadCachedUpdate();
        }
    }
}
