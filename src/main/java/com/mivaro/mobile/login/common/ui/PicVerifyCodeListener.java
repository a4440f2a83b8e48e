/*
 * Relays the picture-code input's events into LoginActivity: text changes update the picture-code
 * flag and the login button, and gaining focus logs a statistic.
 */
package com.mivaro.mobile.login.common.ui;

import android.text.Editable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.mobile.login.custom.view.CustomPicVerifyCodeView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class PicVerifyCodeListener implements CustomPicVerifyCodeView.ImageCodeListener {
    public static ChangeQuickRedirect patchRedirect;
    final LoginActivity activity;

    PicVerifyCodeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, patchRedirect, false, 6308, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // phonePicCodeValid is set from whether this field is non-empty. PhoneVerifyCodeListener
        // reads it as a picture code having been entered.
        activity.phonePicCodeValid = !TextUtils.isEmpty(editable.toString());
        // Recomputes the login button after every edit so it reflects the new flag.
        activity.updateLoginButtonState();
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, patchRedirect, false, 6309, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only gaining focus counts, and isFastClick drops the statistic for rapid repeats.
        if (hasFocus) {
            if (!ClickDebouncer.isFastClick()) {
                StatisticsTools.setClickEvent("1040305");
            }
        }
    }
}
