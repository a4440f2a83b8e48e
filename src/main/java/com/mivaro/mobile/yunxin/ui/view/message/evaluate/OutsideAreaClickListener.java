/*
 * Handles a tap on the dialog's outside area by passing the trimmed edit text to the fragment's
 * EvaluateCallback with isCancel set to true.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OutsideAreaClickListener implements View.OnClickListener {

    final EvaluateDialogFragment dialog;

    OutsideAreaClickListener(EvaluateDialogFragment dialog) {

        this.dialog = dialog;
    }
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 17474,
                new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        // Nothing happens without a listener, and this method does not dismiss the dialog itself.
        if (dialog.listener != null) {
            dialog.listener.onSubmit(dialog.editText.getText().toString().trim(), true);
        }
    }
}
