package com.mivaro.mobile.microshop.custom.dialog;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;

/**
 * Base of the app's dialogs: a dialog fragment shown under the tag its getName() gives.
 */
public abstract class BaseDialogFragment extends SuningDialogFragment {
}
