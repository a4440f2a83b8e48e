/*
 * Share button handler of the grade coupon warning dialog. On click it dismisses the dialog first,
 * then calls the cell's openCouponShare with an empty coupon special price. The share screen
 * therefore gets no coupon price, whatever the dialog showed, and a logged-out user is sent to
 * login instead.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;

public class ShareDialogConfirmListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final GradeCouponCell cell;
    final Dialog dialog;
    final FloorItemGoodBean bean;

    ShareDialogConfirmListener(GradeCouponCell cell, Dialog dialog, FloorItemGoodBean goodBean) {
        this.cell = cell;
        this.dialog = dialog;
        this.bean = goodBean;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9359, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
        cell.openCouponShare(bean, "");
    }
}
