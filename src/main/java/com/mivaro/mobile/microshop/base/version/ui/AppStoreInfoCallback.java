/*
 * Receives the outcome of the remote update check started by VersionUpdateControl.loadAppStoreInfo
 * and writes it back into that controller's package-private state. On success, the new package
 * info is stored and persisted, and its hotfix part goes to the patch utilities before the
 * controller decides what to show. When there is no result, the controller either falls back to
 * the persisted info or reports failure, depending on its isChecking flag.
 */
package com.mivaro.mobile.microshop.base.version.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.base.version.b.CheckUpdateTask;
import com.mivaro.mobile.microshop.base.version.b.UpdateInfo;
import com.mivaro.mobile.microshop.base.version.utils.UpdateHelper;
import com.mivaro.mobile.microshop.patch.PatchUtils;

public class AppStoreInfoCallback implements CheckUpdateTask.UpdateCallback {
    final VersionUpdateControl control;
    /**
     * Carries the flag given to loadAppStoreInfo, which is true only for checkUpdateWithCallback,
     * and gates the push event in showPushDialogIfNeeded and notifyPushDialog.
     */
    final boolean needCallback;
    public static ChangeQuickRedirect changeQuickRedirect;

    AppStoreInfoCallback(VersionUpdateControl control, boolean needCallback) {
        this.control = control;
        this.needCallback = needCallback;
    }

    @Override
    public void onUpdate(UpdateInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 7518, new Class[]{UpdateInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("VersionUpdateControl", "onSuccess " + info.toString());
        control.appStoreInfo = info.getPackInfo();
        // Persisting here is what lets onNoUpdate and loadCachedUpdate reuse this info later
        // through UpdateHelper.loadUpdateInfo.
        UpdateHelper.saveUpdateInfo(control.appStoreInfo);
        PatchUtils.onUpdateResult(control.context, info.getHotfixInfo());
        control.onInfoLoaded();
        control.showPushDialogIfNeeded(needCallback);
    }

    @Override
    public void onNoUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("VersionUpdateControl", "loadAppStoreInfo fail");
        // isChecking is true for checkUpdateWithCallback and false for checkUpdateSilently, so
        // only the former falls back to cached info instead of reporting an error.
        if (control.isChecking) {
            control.appStoreInfo = UpdateHelper.loadUpdateInfo();
            control.onInfoLoaded();
            control.showPushDialogIfNeeded(needCallback);
        } else {
            control.onInfoFailed();
            control.notifyPushDialog(needCallback);
        }
        PatchUtils.onUpdateFail();
    }
}
