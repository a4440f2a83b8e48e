/*
 * Supplies Robust's PatchExecutor with the single local patch: fetchPatchList builds a Patch from
 * the version-coded jar and the saved version and sign, ensurePatchExist checks that jar again,
 * and verifyPatch compares its digest with the saved sign. Every failure is logged and passed to
 * the shared PatchCallBack so it appears in the failure report. fetchPatchList must run first,
 * since it sets basePath and patchFile, which the other two read.
 */
package com.mivaro.mobile.microshop.patch;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.version.utils.ApkUtils;
import com.mivaro.mobile.microshop.utils.FileOperationUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PatchManipulateImp extends PatchManipulate {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Download directory plus the app version code, without an extension; set by fetchPatchList.
     */
    private String basePath;
    private PatchCallBack callBack;
    private File patchFile;
    private String message;

    PatchManipulateImp(PatchCallBack callBack) {
        this.callBack = callBack;
    }

    @Override // com.meituan.robust.PatchManipulate
    public List<Patch> fetchPatchList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 10147, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        int appVersionCode = ApkUtils.getAppVersionCode(SuningApplication.getInstance().getApplicationContext());
        // With version code 120 the base path is the fix directory's 120 and the checked file is
        // its 120.jar, the same file PatchUtils.getPatchFile names.
        this.basePath = PatchUtils.getDownloadFileDir() + File.separator + appVersionCode;
        this.patchFile = new File(this.basePath + ".jar");
        if (!this.patchFile.exists()) {
            this.message = "fetchPatchList : isPatchExist = false";
            SuningLog.i("PatchManipulateImp", this.message);
            this.callBack.logNotify(this.message, "PatchManipulateImp");
            // Returns null rather than an empty list when the jar is missing.
            return null;
        }
        Patch patch = new Patch();
        // Name and sign come from the keys saveVersionSp writes after a download is renamed into
        // place; both are empty after clearPatchSp.
        patch.setName(SuningSP.getInstance().getPreferencesVal(PatchKeys.versionKey, ""));
        patch.setLocalPath(this.basePath);
        patch.setMd5(SuningSP.getInstance().getPreferencesVal(PatchKeys.signKey, ""));
        patch.setPatchesInfoImplClassFullName("com.mivaro.mobile.grouper.patch.PatchesInfoImpl");
        ArrayList arrayList = new ArrayList();
        arrayList.add(patch);
        return arrayList;
    }

    @Override // com.meituan.robust.PatchManipulate
    public boolean ensurePatchExist(Patch patch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patch}, this, patchRedirect, false, 10148, new Class[]{Patch.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (this.patchFile != null && this.patchFile.exists()) {
            return true;
        } else {
            this.message = "ensurePatchExist : isPatchExist = false";
            SuningLog.i("PatchManipulateImp", this.message);
            this.callBack.logNotify(this.message, "PatchManipulateImp");
            return false;
        }
    }

    @Override // com.meituan.robust.PatchManipulate
    public boolean verifyPatch(Context context, Patch patch) {
        String localMd5;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, patch}, this, patchRedirect, false, 10149, new Class[]{Context.class, Patch.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String md5 = patch.getMd5();
        // A non-empty saved sign is needed to verify; an empty one falls to the final branches,
        // which delete the jar.
        if (!TextUtils.isEmpty(md5)) {
            String exceptionMessage = "";
            try {
                localMd5 = Md5Util.getFileMd5(this.patchFile);
            } catch (IOException e) {
                localMd5 = null;
                exceptionMessage = e.toString();
            }
            // An IOException leaves localMd5 null, and its text is added to the logged message.
            if (TextUtils.isEmpty(localMd5)) {
                this.message = "verifyPatch : getFileMD5String fail exception:" + exceptionMessage;
                SuningLog.i("PatchManipulateImp", this.message);
                this.callBack.logNotify(this.message, "PatchManipulateImp");
                return false;
            } else if (!md5.equals(localMd5)) {
                // The saved keys are cleared only when the delete succeeds, so a jar that could
                // not be removed keeps its keys.
                if (this.patchFile.delete()) {
                    PatchUtils.clearPatchSp();
                }
                this.message = "verifyPatch : checkMd5 fail local md5 = " + localMd5;
                SuningLog.i("PatchManipulateImp", this.message);
                this.callBack.logNotify(this.message, "PatchManipulateImp");
                return false;
            } else {
                // Success also requires the copy from the local path to the temp path; a failed
                // copy rejects the patch.
                patch.setTempPath(this.basePath);
                if (FileOperationUtils.copyFile(patch.getLocalPath(), patch.getTempPath())) {
                    return true;
                }
                this.message = "verifyPatch : copy temp jar fail";
                SuningLog.i("PatchManipulateImp", this.message);
                this.callBack.logNotify(this.message, "PatchManipulateImp");
                return false;
            }
        } else if (this.patchFile.delete()) {
            PatchUtils.clearPatchSp();
            this.message = "verifyPatch : patch md5 is empty";
            SuningLog.i("PatchManipulateImp", this.message);
            this.callBack.logNotify(this.message, "PatchManipulateImp");
            return false;
        } else {
            this.message = "verifyPatch : patch md5 is empty";
            SuningLog.i("PatchManipulateImp", this.message);
            this.callBack.logNotify(this.message, "PatchManipulateImp");
            return false;
        }
    }
}
