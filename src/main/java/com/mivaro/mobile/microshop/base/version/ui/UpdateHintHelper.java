package com.mivaro.mobile.microshop.base.version.ui;

import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;

/**
 * What the user sees of a check made without a callback: "already newest" or an error for a
 * check the user asked for, otherwise the update flow goes on.
 */
public class UpdateHintHelper {

    void showAlreadyNewest(VersionUpdateControl control) {
        if (control.isChecking) {
            SuningToast.showMessage(control.context, R.string.act_update_already_newest);
        }
    }

    void proceed(VersionUpdateControl control) {
        control.startUpdateFlow();
    }

    void showVersionError(VersionUpdateControl control) {
        SuningToast.showMessage(control.context, R.string.act_update_check_error);
    }
}
