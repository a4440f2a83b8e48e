/*
 * Relays events from the custom account input view into LoginActivity, whose fields and methods
 * hold the login screen's state. Typing refreshes the account text, its non-empty flag and the
 * login button, and may trigger a verification-code check. Focus and layout events open or refresh
 * the phone-number dropdown and history popup.
 */
package com.mivaro.mobile.login.common.ui;

import android.text.Editable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.mobile.login.custom.view.CustomAccountView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class AccountViewListener implements CustomAccountView.AccountWatcher {
    public static ChangeQuickRedirect patchRedirect;
    final LoginActivity activity;

    AccountViewListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChanged() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the dropdown only while it is hidden, turning the arrow icon up and anchoring the
        // popup under the login_phone view; the click statistic is logged either way.
        if (!activity.phonePopup.isShowing()) {
            activity.phoneView.getChooseAccountIcon().setImageResource(R.drawable.login_triangle_up_bg);
            activity.phonePopup.showAsDropDown(activity.findViewById(R.id.login_phone));
        }
        StatisticsTools.setClickEvent("1140111");
    }

    @Override
    public void onChooseAccountClick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only records that the dropdown was requested; nothing here shows it.
        activity.phoneDropdownVisible = true;
    }

    @Override
    public void onTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, patchRedirect, false, 6305, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.phoneNumber = activity.phoneView.getAccountText();
        // The verification-code check runs only once the account text passes isValidAccount.
        if (activity.isValidAccount(activity.phoneNumber)) {
            activity.checkNeedVerifyCode();
        }
        // phoneNumberValid means the field is non-empty, not that the number passed
        // isValidAccount.
        activity.phoneNumberValid = !TextUtils.isEmpty(editable.toString());
        activity.updateLoginButtonState();
        // The dropdown follows the typed text only while the account field has focus.
        if (activity.phoneView.isAccountFocused()) {
            activity.updatePhoneDropdown();
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, patchRedirect, false, 6306, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hasFocus) {
            // isFastClick suppresses the focus statistic for rapid repeats, but the dropdown is
            // still updated.
            if (!ClickDebouncer.isFastClick()) {
                StatisticsTools.setClickEvent("1040309");
            }
            activity.updatePhoneDropdown();
        }
    }

    @Override
    public void onIconLayoutChanged() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // phoneHistoryEnabled makes the first call show the top5PhoneHistory popup at the
        // choose-account icon and then clears itself, so later calls only refresh that popup's
        // list.
        if (activity.phoneHistoryEnabled) {
            activity.showPhonePopup(activity.top5PhoneHistory, activity.getScreenWidth2(), -2, activity.phoneView.getChooseAccountIcon());
            activity.phoneHistoryEnabled = false;
        } else {
            activity.refreshPhoneHistory(activity.top5PhoneHistory);
        }
    }

}
