/*
 * Handles the decline option of the rebind dialog by recording a click event and starting
 * LoginActivity from the dialog's context.
 */
package com.mivaro.mobile.login.custom.view;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.common.ui.LoginActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 绑定提示弹窗"不同意"按钮点击事件，跳转登录页
 */
public class RebindLoginClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final RebindWarnDialog dialog;

    RebindLoginClickListener(RebindWarnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6559, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1030251");
        // The dialog is neither dismissed nor finished here; only the new screen is started.
        dialog.context.startActivity(new Intent(dialog.context, LoginActivity.class));
    }
}
