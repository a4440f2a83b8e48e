/*
 * Closes the float-up web dialog when its close button is tapped; FloatUpWebviewDialog creates one
 * of these in onCreate and attaches it to that button.
 */
package com.mivaro.mobile.login.custom.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 上拉浮窗对话框关闭按钮监听器
 */

public class FloatUpDialogCloseListener implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    final FloatUpWebviewDialog dialog;

    FloatUpDialogCloseListener(FloatUpWebviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // If a patch installed in changeQuickRedirect handles this call, the dismiss below is
        // skipped.
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6557, new Class[]{View.class},
                Void.TYPE).isSupported) return;
        // The isShowing check avoids dismissing a dialog that is already hidden.
        if (dialog.isShowing())
            dialog.dismiss();
    }

}
