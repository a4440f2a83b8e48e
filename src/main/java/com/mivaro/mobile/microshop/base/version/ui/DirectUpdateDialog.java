package com.mivaro.mobile.microshop.base.version.ui;

import android.content.Context;
import android.view.View;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.version.view.UpgradeDialog;

/**
 * Update of a "dialog" package: asked every time; "update" downloads it in the foreground,
 * "cancel" ends the flow and counts the refusal.
 */
public class DirectUpdateDialog extends UpdateDialogController {

    public DirectUpdateDialog(Context context, VersionUpdateControl updateManager) {
        super(context, updateManager);
    }

    @Override
    public void markUpdating() {
        super.markUpdating();
        final UpgradeDialog dialog = createUpdateDialog();
        updateDialog = dialog;
        dialog.setConfirmListener(context.getString(R.string.act_update_update_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalUpdateDialog.isDownloadAllowed = true;
                dialog.dismiss();
                startUpdate(false);
            }
        });
        dialog.setCancelListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                stopUpdate();
            }
        });
        showDialog(dialog);
    }
}
