package com.mivaro.mobile.microshop.base.version.ui;

import android.content.Context;
import android.view.View;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.version.view.UpgradeDialog;

/**
 * Forced update: the prompt has no cancel button and the update starts from its only button.
 */
public class ImmediateUpdateDialog extends UpdateDialogController {

    public ImmediateUpdateDialog(Context context, VersionUpdateControl updateManager) {
        super(context, updateManager);
    }

    @Override
    public void markUpdating() {
        super.markUpdating();
        forceUpdate = true;
        final UpgradeDialog dialog = createUpdateDialog();
        updateDialog = dialog;
        dialog.setConfirmListener(context.getString(R.string.act_update_update_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate(false);
            }
        });
        showDialog(dialog);
    }
}
