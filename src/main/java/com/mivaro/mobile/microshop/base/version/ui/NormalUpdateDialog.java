package com.mivaro.mobile.microshop.base.version.ui;

import android.content.Context;
import android.view.View;

import com.mivaro.mobile.download.util.DownloadFileUtils;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.version.view.UpgradeDialog;

import java.io.File;

/**
 * Update of a normal (silent) package: on Wi-Fi without a prompt it is downloaded in the
 * background; otherwise the user is asked, with "install" when the package is already downloaded.
 */
public class NormalUpdateDialog extends UpdateDialogController {
    /** Click events of a cancelled automatic prompt, by how many times it was cancelled before. */
    static final String[] CLICK_EVENT_IDS_SECONDARY = {"11100011", "11100012", "11100013"};
    /**
     * Set when the user chose to update from the prompt: the verified download is then installed
     * at once; a background download instead opens the update screen.
     */
    public static boolean isDownloadAllowed = false;

    boolean manualUpdate;
    UpgradeDialog dialog;

    public NormalUpdateDialog(Context context, VersionUpdateControl updateManager) {
        super(context, updateManager);
    }

    public void setManual(boolean manualUpdate) {
        this.manualUpdate = manualUpdate;
    }

    @Override
    public void markUpdating() {
        super.markUpdating();
        if (updateManager.shouldAutoDownload()) {
            isDownloadAllowed = false;
            downloadApkForInfo(versionInfo, true, false);
            resetUpdateState();
            return;
        }
        dialog = createUpdateDialog();
        updateDialog = dialog;
        File apk = DownloadFileUtils.findFinishedFile(context,
                DownloadFileUtils.buildResultCode(versionInfo.getPackNVersion(), 1000));
        if (apk != null && apk.exists()) {
            dialog.setConfirmListener(context.getString(R.string.act_update_install), new InstallClickListener(this, apk));
            dialog.setCancelListener(null, new RemindLaterClickListener(this));
        } else {
            dialog.setConfirmListener(context.getString(R.string.act_update_update_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDownloadAllowed = true;
                    dialog.dismiss();
                    startUpdate(false);
                }
            });
            dialog.setCancelListener(null, new CancelClickListener(this));
        }
        showDialog(dialog);
    }

    /** The user put the update off: the flow ends and a notification keeps it at hand. */
    void saveCancelState() {
        resetUpdateState();
        releaseUpdateResources();
    }

    /** After the install button: the flow ends and its notification goes. */
    void finishInstallFlow() {
        finishUpdateUi();
        resetUpdateState();
    }
}
