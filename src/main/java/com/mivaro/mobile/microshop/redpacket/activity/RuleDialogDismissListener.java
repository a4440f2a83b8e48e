/*
 * Click listener for both buttons of the red packet rule dialog. It holds the owning
 * RedPacketActivity and the dialog, and its onClick only dismisses that dialog.
 */
package com.mivaro.mobile.microshop.redpacket.activity;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 红包首页规则弹框知道了按钮的监听
 */
public class RuleDialogDismissListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RedPacketActivity activity;
    final Dialog dialog;

    /**
     * Package-private; RedPacketActivity.showRuleDialog builds one per button.
     */
    RuleDialogDismissListener(RedPacketActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10756, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }
}
