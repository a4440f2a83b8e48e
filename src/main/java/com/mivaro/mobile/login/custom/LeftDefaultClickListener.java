/*
 * Attached to the left button when no left text is set but a leftListener exists. Like
 * LeftClickListener, it reads dialog.leftListener at click time, calls it if it is not null, then
 * dismisses allowing state loss.
 */
package com.mivaro.mobile.login.custom;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LeftDefaultClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final CustomDialogFragment dialog;

    LeftDefaultClickListener(CustomDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v },this,changeRedirect,false,6395,new Class[] { View.class },Void.TYPE).isSupported){
        return;}

        if (dialog.leftListener != null) {
            dialog.leftListener.onClick(v);
        }
        dialog.dismissAllowingStateLoss();
    }
}
