/*
 * Follows the picture verify-code input on the account form. Text changes set accountPicCodeValid
 * to whether any text is present and refresh the login button. Gaining focus records a click event
 * unless the debouncer reports a fast repeat.
 */
package com.mivaro.mobile.login.common.ui;

import android.text.Editable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.mobile.login.custom.view.CustomPicVerifyCodeView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class PicVerifyCodeInputListener implements CustomPicVerifyCodeView.InputListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    PicVerifyCodeInputListener(LoginActivity activity) { this.activity = activity; }
    @Override public void onTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6349, new Class[]{Editable.class}, Void.TYPE).isSupported) return;
        // Only emptiness is checked here; neither length nor content is validated, so a single
        // typed character already marks the code valid.
        activity.accountPicCodeValid = !TextUtils.isEmpty(s.toString());
        activity.updateLoginButtonState();
    }
    @Override public void onFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{(byte) (hasFocus ? 1 : 0)}, this, changeQuickRedirect, false, 6350, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        if (hasFocus && !ClickDebouncer.isFastClick()) StatisticsTools.setClickEvent("1140103");
    }
}
