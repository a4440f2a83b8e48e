package com.mivaro.mobile.login.custom;

import android.app.DialogFragment;

/**
 * Base of the login part's dialogs. LoginBaseActivity queues them while it is not resumed and
 * shows each under its name.
 */
public abstract class DialogFragmentBase extends DialogFragment {

    /** The tag the dialog is shown under. */
    public abstract String getDialogName();
}
