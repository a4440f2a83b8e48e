/*
 * Click handler that closes the dialog it was built with; it holds the owning activity and that
 * dialog, and each click only calls dismiss on the dialog.
 */
package com.mivaro.mobile.microshop.invite.activity;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SmallShopDialogCancelListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
    * @fieldName: activity
    * @fieldType: SmallShopInviteNewActivity
    */
    final SmallShopInviteNewActivity activity;
    /**
    * @fieldName: dialog
    * @fieldType: Dialog
    */
    final Dialog dialog;

    /**
    * 创建一个新的实例 SmallShopDialogCancelListener.
    * @param activity
    * @param dialog
    */
    SmallShopDialogCancelListener(final SmallShopInviteNewActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        // If the redirect in changeQuickRedirect reports the call as supported, it runs in place
        // of the dismiss and this method returns at once.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9682, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }

}
