/*
 * Attached to the right button when it has no text but a rightListener is set, so the button keeps
 * its layout label. It calls that listener and then dismisses the fragment allowing state loss.
 */
package com.mivaro.mobile.login.custom;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RightDefaultClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final CustomDialogFragment dialog;

    RightDefaultClickListener(CustomDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v },this,changeRedirect,false,6397,new Class[] { View.class },Void.TYPE).isSupported){
        return;}

        if (dialog.rightListener != null) {
            dialog.rightListener.onClick(v);
        }
        dialog.dismissAllowingStateLoss();
    }
}
