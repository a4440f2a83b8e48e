/*
 * Right-button handler used when right text is set. It calls the fragment's rightListener, read at
 * click time and skipped if null, then dismisses allowing state loss, so every click closes the
 * dialog.
 */
package com.mivaro.mobile.login.custom;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RightClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final CustomDialogFragment dialog;

    RightClickListener(CustomDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v },this,changeRedirect,false,6396,new Class[] { View.class },Void.TYPE).isSupported){
        return;}

        if (dialog.rightListener != null) {
            dialog.rightListener.onClick(v);
        }
        dialog.dismissAllowingStateLoss();
    }
}
