/*
 * Handles a tap on the send button by passing the trimmed edit text to the fragment's
 * EvaluateCallback with isCancel set to false.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendClickListener implements View.OnClickListener {

    final EvaluateDialogFragment dialog;

    SendClickListener(EvaluateDialogFragment dialog) {

        this.dialog = dialog;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 17475, new Class[]{View.class},
                Void.TYPE).isSupported)
            return;
        // Empty text is still passed on, as an empty string. With no listener the tap does
        // nothing, and this method does not dismiss the dialog.
        if (dialog.listener != null) {
            dialog.listener.onSubmit(dialog.editText.getText().toString().trim(), false);
        }
    }
}
