/*
 * Routes events from the custom account input view into fields and methods on the login activity.
 * Text changes store the account name and a non-empty flag, then recompute the login button.
 * Losing focus asks the activity whether a verify code is needed, and gaining focus refreshes the
 * history dropdown. Each callback first offers the call to the patch proxy and returns early when
 * the proxy reports it handled.
 */
package com.mivaro.mobile.login.common.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.mobile.login.custom.view.CustomAccountView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class AccountInputListener implements CustomAccountView.AccountCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    AccountInputListener(LoginActivity activity) { this.activity = activity; }
    @Override public void onClear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6341, new Class[0], Void.TYPE).isSupported) return;
        // The popup opens only if it is not already showing, so it is never shown twice, and the
        // arrow icon is switched to its up image first.
        if (!activity.accountPopup.isShowing()) {
            activity.accountView.getChooseAccountIcon().setImageResource(R.drawable.login_triangle_up_bg);
            activity.accountPopup.showAsDropDown(activity.findViewById(R.id.login_account));
        }
        StatisticsTools.setClickEvent("1140111");
    }
    @Override public void onChooseAccountClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6342, new Class[0], Void.TYPE).isSupported) return;
        activity.accountDropdownVisible = true;
    }
    @Override public void onLayoutReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6343, new Class[0], Void.TYPE).isSupported) return;
        // accountHistoryEnabled works as a one-shot flag: the first layout pass with it set shows
        // the popup at screen width, anchored to the choose-account icon, then clears it. Later
        // passes only refresh the list.
        if (activity.accountHistoryEnabled) {
            activity.showAccountPopup(activity.top5AccountHistory, activity.getScreenWidth2(), ViewGroup.LayoutParams.WRAP_CONTENT, activity.accountView.getChooseAccountIcon());
            activity.accountHistoryEnabled = false;
        } else {
            activity.refreshAccountHistory(activity.top5AccountHistory);
        }
    }
    @Override public void onTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6344, new Class[]{Editable.class}, Void.TYPE).isSupported) return;
        activity.accountName = activity.accountView.getAccountText();
        // Validity here only means non-empty text, so a single space counts as valid.
        activity.accountNameValid = !TextUtils.isEmpty(s.toString());
        activity.updateLoginButtonState();
        if (activity.accountView.isAccountFocused()) activity.updateAccountDropdown();
    }
    @Override public void onFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{(byte) (hasFocus ? 1 : 0)}, this, changeQuickRedirect, false, 6345, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        if (!hasFocus) {
            activity.checkNeedVerifyCode();
        } else {
            // The debouncer only suppresses the statistics event on a fast repeat; the dropdown
            // refresh below still runs every time.
            if (!ClickDebouncer.isFastClick()) StatisticsTools.setClickEvent("1140101");
            activity.updateAccountDropdown();
        }
    }
}
