/*
 * Drives the hot-fix lifecycle around one patch file per app version code. onUpdateResult either
 * applies the jar already on disk or saves the offered name, version and sign as temp values and
 * starts a silent download. onDownloaded then renames the file to the version code plus .jar or
 * .apk, records its version and sign, and applies a jar. executePatch hands PatchManipulateImp and
 * PatchCallBack to Robust's PatchExecutor, and the enablePatch switch gates the update paths.
 */
package com.mivaro.mobile.microshop.patch;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.DownloadConstants;
import com.mivaro.mobile.download.model.DownloadRequest;
import com.mivaro.mobile.download.util.DownloadFileUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.version.b.HotfixInfo;
import com.mivaro.mobile.microshop.base.version.utils.ApkUtils;
import com.mivaro.mobile.microshop.base.version.view.DownloadReceiver;
import com.mivaro.mobile.microshop.utils.FileOperationUtils;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.io.File;

public class PatchUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isPatchEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10150, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The default "1" means a missing switch leaves patching on; any value other than "1"
        // turns it off.
        String switchValue = SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("enablePatch", "1");
        SuningLog.i("PatchUtils", "switch enablePatch =" + switchValue);
        return "1".equals(switchValue);
    }

    public static void executePatch() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("PatchUtils", "execute");
        // One callback is given to both the manipulator and the executor, so messages from
        // PatchManipulateImp end up in the failure report.
        PatchCallBack patchCallBack = new PatchCallBack();
        // run() is called directly, so patch loading happens on the calling thread instead of a
        // new one.
        new PatchExecutor(SuningApplication.getInstance(), new PatchManipulateImp(patchCallBack), patchCallBack).run();
    }

    static String getDownloadFileDir() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10152, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        SuningLog.d("PatchUtils", "getDownloadFileDir");
        // getDir with mode 0 returns the app-private directory named "fix", creating it if needed.
        return SuningApplication.getInstance().getDir("fix", 0).getPath();
    }

    private static File getPatchFile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10153, new Class[0], File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        SuningLog.d("PatchUtils", "getPatchFile");
        // For version code 120 this is 120.jar in the fix directory, so a patch downloaded for one
        // app version is not picked up after the app version changes.
        return new File(getDownloadFileDir() + File.separator + ApkUtils.getAppVersionCode(SuningApplication.getInstance().getApplicationContext()) + ".jar");
    }

    public static boolean isPatchFileExists() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10154, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean fileExists = FileOperationUtils.fileExists(getPatchFile());
        SuningLog.i("PatchUtils", "exists=" + fileExists);
        // A missing file also resets the saved apk version, version and sign, so fetchPatchList
        // and onDownloaded do not see values for a file that is gone.
        if (!fileExists) {
            clearPatchSp();
        }
        return fileExists;
    }

    static void clearPatchSp() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("PatchUtils", "clearSP");
        // Only the applied-patch keys are reset; the temp name, version and sign saved before a
        // download stay.
        SuningSP.getInstance().putPreferencesVal(PatchKeys.apkVersionKey, 0);
        SuningSP.getInstance().putPreferencesVal(PatchKeys.versionKey, "");
        SuningSP.getInstance().putPreferencesVal(PatchKeys.signKey, "");
    }

    public static void onUpdateFail() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the update check fails, the patch already on disk is still applied, if patching is
        // enabled and the file exists.
        if (isPatchEnabled() && isPatchFileExists()) {
            SuningLog.d("PatchUtils", "onUpdateFail execute");
            executePatch();
        }
    }

    public static void onUpdateResult(Context context, HotfixInfo hotfixInfo) {
        // Returns at once when patching is disabled, before hotfixInfo is read.
        if (PatchProxy.proxy(new Object[]{context, hotfixInfo}, null, patchRedirect, true, 10157, new Class[]{Context.class, HotfixInfo.class}, Void.TYPE).isSupported || !isPatchEnabled()) {
            return;
        }
        // When isIncomplete is true nothing is downloaded; the jar on disk, if any, is applied.
        if (hotfixInfo.isIncomplete()) {
            if (isPatchFileExists()) {
                SuningLog.d("PatchUtils", "onUpdateSuccess execute");
                executePatch();
            }
        } else {
            String fileAddr = hotfixInfo.getFileAddr();
            // Takes the text after the last slash, so "a/b/p.jar" gives "p.jar"; with no slash
            // lastIndexOf returns -1 and the whole address is kept.
            String fileName = fileAddr.substring(fileAddr.lastIndexOf("/") + 1);
            // These temp values are the fallbacks onDownloaded uses when the download result lacks
            // a file name, version or sign.
            SuningSP.getInstance().putPreferencesVal(PatchKeys.tempNameKey, fileName);
            SuningSP.getInstance().putPreferencesVal(PatchKeys.tempVersionKey, hotfixInfo.getFileVersion());
            SuningSP.getInstance().putPreferencesVal(PatchKeys.tempSignKey, hotfixInfo.getSign());
            String downloadFileDir = getDownloadFileDir();
            File file = new File(downloadFileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.setUrl(hotfixInfo.getFileAddr());
            downloadRequest.setFileDir(downloadFileDir);
            downloadRequest.setVersion(hotfixInfo.getFileVersion());
            // Integer.valueOf needs a numeric file version and throws NumberFormatException
            // otherwise, before the download starts but after the temp values are saved.
            downloadRequest.setResultCode(DownloadFileUtils.buildResultCode(Integer.valueOf(hotfixInfo.getFileVersion()).intValue(), 4000));
            downloadRequest.setMd5(hotfixInfo.getSign());
            downloadRequest.setSilent(true);
            // Returns without waiting; completion is reported under the
            // DownloadReceiver.hotPluginUpdateAction action.
            DownloadConstants.startDownload(context, downloadRequest, DownloadReceiver.hotPluginUpdateAction);
            SuningLog.d("PatchUtils", "onUpdateSuccess startDownload");
        }
    }

    public static void onDownloaded(DownloadInfo downloadInfo) {
        if (PatchProxy.proxy(new Object[]{downloadInfo}, null, patchRedirect, true, 10158, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("PatchUtils", "downloaded");
        // Each check below returns early, leaving files and keys untouched, when the name is
        // empty, the file is missing or the version is empty.
        String nameWithTemp = getNameWithTemp(downloadInfo.getFileName());
        if (TextUtils.isEmpty(nameWithTemp)) {
            SuningLog.d("PatchUtils", "downloaded fileName isEmpty");
            return;
        }
        String filedir = downloadInfo.getFiledir();
        File file = new File(filedir, nameWithTemp);
        if (!file.exists()) {
            SuningLog.d("PatchUtils", "downloaded file not exists");
            return;
        }
        String versionWithTemp = getVersionWithTemp(downloadInfo.getVerison());
        if (TextUtils.isEmpty(versionWithTemp)) {
            SuningLog.d("PatchUtils", "downloaded version is empty");
            return;
        }
        String oldVersion = SuningSP.getInstance().getPreferencesVal(PatchKeys.versionKey, "");
        int appVersionCode = ApkUtils.getAppVersionCode(SuningApplication.getInstance().getApplicationContext());
        int oldApkVersion = SuningSP.getInstance().getPreferencesVal(PatchKeys.apkVersionKey, 0);
        // Skips a download that matches the patch already recorded for this app version; with apk
        // version 120 and version "5" saved, the same values arriving change nothing.
        if (oldApkVersion == appVersionCode && oldVersion.equals(versionWithTemp)) {
            SuningLog.d("PatchUtils", "oldApkVersion == apkVersion && oldVersion.equals(version)");
            return;
        }
        // The old file is named from the saved apk version, which is 0 after clearPatchSp and
        // gives 0.jar; its extension follows the new file's name, so a jar download leaves an old
        // .apk in place.
        File oldPatchFile = new File(filedir, oldApkVersion + (nameWithTemp.endsWith(".apk") ? ".apk" : ".jar"));
        if (oldPatchFile.exists()) {
            oldPatchFile.delete();
        }
        File newPatchFile = new File(filedir, appVersionCode + (nameWithTemp.endsWith(".apk") ? ".apk" : ".jar"));
        if (newPatchFile.exists()) {
            newPatchFile.delete();
        }
        // Keys and HotfixInfo.enabled are updated only when the rename succeeds, so the saved
        // version and sign describe a file that was moved into place.
        if (file.renameTo(newPatchFile)) {
            saveVersionSp(appVersionCode, versionWithTemp, getSignWithTemp(downloadInfo.getMd5()));
            HotfixInfo.enabled = true;
            // The extension test reduces to whether the name ends in .apk; only a .jar is applied
            // here, while an .apk is just stored under the version-coded name.
            if (".jar".equals(nameWithTemp.endsWith(".apk") ? ".apk" : ".jar")) {
                SuningLog.d("PatchUtils", "downloaded execute");
                executePatch();
            }
        }
    }

    /**
     * An empty name from the download result falls back to the temp name saved in onUpdateResult,
     * or to an empty string if none was saved.
     */
    private static String getNameWithTemp(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, null, patchRedirect, true, 10159, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = SuningSP.getInstance().getPreferencesVal(PatchKeys.tempNameKey, "");
        }
        SuningLog.d("PatchUtils", "getNameWithTemp fileName:" + fileName);
        return fileName;
    }

    /**
     * Same fallback as getNameWithTemp, for the version.
     */
    private static String getVersionWithTemp(String fileVersion) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileVersion}, null, patchRedirect, true, 10160, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(fileVersion)) {
            fileVersion = SuningSP.getInstance().getPreferencesVal(PatchKeys.tempVersionKey, "");
        }
        SuningLog.d("PatchUtils", "getVersionWithTemp fileVersion:" + fileVersion);
        return fileVersion;
    }

    /**
     * Same fallback again, for the sign passed to saveVersionSp.
     */
    private static String getSignWithTemp(String fileSign) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileSign}, null, patchRedirect, true, 10161, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(fileSign)) {
            fileSign = SuningSP.getInstance().getPreferencesVal(PatchKeys.tempSignKey, "");
        }
        SuningLog.d("PatchUtils", "getSignWithTemp fileSign:" + fileSign);
        return fileSign;
    }

    /**
     * Writes the three keys that fetchPatchList reads to build the Patch and that onDownloaded
     * compares on the next download.
     */
    private static void saveVersionSp(int apkVersion, String version, String sign) {
        if (PatchProxy.proxy(new Object[]{new Integer(apkVersion), version, sign}, null, patchRedirect, true, 10162, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("PatchUtils", "saveSP version:" + version + ",sign:" + sign);
        SuningSP.getInstance().putPreferencesVal(PatchKeys.apkVersionKey, apkVersion);
        SuningSP.getInstance().putPreferencesVal(PatchKeys.versionKey, version);
        SuningSP.getInstance().putPreferencesVal(PatchKeys.signKey, sign);
    }
}
