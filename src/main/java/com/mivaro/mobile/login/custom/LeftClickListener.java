/*
 * Click handler that onCreateView attaches to the left button when left text is set. It calls the
 * fragment's leftListener if one is set, then dismisses with dismissAllowingStateLoss, which also
 * works after the fragment's state has been saved.
 */
package com.mivaro.mobile.login.custom;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 取消dialog
 */
public class LeftClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final CustomDialogFragment dialog;

    LeftClickListener(CustomDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v },this,changeRedirect,false,6394,new Class[] { View.class },Void.TYPE).isSupported){
        return;}

        if (dialog.leftListener != null) {
            dialog.leftListener.onClick(v);
        }
        dialog.dismissAllowingStateLoss();
    }
}
