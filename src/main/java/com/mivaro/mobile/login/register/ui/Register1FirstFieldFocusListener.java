/*
 * Logs a statistics event when focus is gained, and shows activity.mPhoneDelImgView only while
 * focus is held and mPhoneEditText has text.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register1FirstFieldFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register1Activity activity;

    Register1FirstFieldFocusListener(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6699, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The event is dropped when ClickDebouncer.isFastClick() returns true; the visibility
        // update below still runs.
        if (hasFocus && !ClickDebouncer.isFastClick()) {
            StatisticsTools.setClickEvent("1150201");
        }
        // Example: gaining focus over "1" shows the icon, while an empty field or any loss of
        // focus gives INVISIBLE, which keeps the icon's layout space.
        if (hasFocus && !TextUtils.isEmpty(activity.mPhoneEditText.getText())) {
            activity.mPhoneDelImgView.setVisibility(View.VISIBLE);
        } else {
            activity.mPhoneDelImgView.setVisibility(View.INVISIBLE);
        }
    }
}
