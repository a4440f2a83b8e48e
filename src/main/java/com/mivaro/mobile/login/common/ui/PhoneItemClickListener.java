/*
 * Fills the phone login form from a tapped row of the phone history popup: the number goes into
 * the phone field, the verification code is cleared and focused, the popup closes, and the
 * activity rechecks whether a verification code is needed.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhoneItemClickListener implements AdapterView.OnItemClickListener {
    // Hot-fix redirect, set when a patch replaces this class
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    PhoneItemClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 6330,
                new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
            return;
        }
        // position indexes phoneHistoryList directly, so that list must stay in the same order as
        // the popup's adapter rows.
        activity.phoneView.setAccountText(activity.phoneHistoryList.get(position));
        activity.phoneView.getAccountInput().clearFocus();
        activity.phoneVerifyCodeView.setInputText("");
        activity.phoneVerifyCodeView.getInputView().requestFocus();
        activity.phonePopup.dismiss();
        activity.checkNeedVerifyCode();
    }
}
