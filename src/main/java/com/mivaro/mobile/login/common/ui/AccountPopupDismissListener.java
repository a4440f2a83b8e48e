/*
 * Runs when the account history popup closes: it resets the arrow icon to its down state and,
 * unless the password field holds focus, returns focus to the account input.
 */
package com.mivaro.mobile.login.common.ui;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;

public class AccountPopupDismissListener implements PopupWindow.OnDismissListener {
    // Hot-fix redirect, set when a patch replaces this class
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    final ImageView arrowView;
    AccountPopupDismissListener(LoginActivity activity, ImageView arrowView) {
        this.activity = activity;
        this.arrowView = arrowView;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6324, new Class[0], void.class).isSupported) {
            return;
        }
        arrowView.setImageResource(R.drawable.login_triangle_down_bg);
        // A row tap in AccountItemClickListener focuses the password before dismissing, so this
        // check keeps that focus instead of pulling it back to the account field.
        if(!activity.passwordView.isPasswordFocused()) {
            activity.accountView.getAccountInput().requestFocus();
        }
    }
}
