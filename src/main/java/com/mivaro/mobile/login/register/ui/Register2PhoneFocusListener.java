/*
 * Reacts to focus changes on a field in Register2Activity. Gaining focus logs a click event unless
 * ClickDebouncer reports a fast click. codeClear is shown only while the field is focused and
 * codeInput holds text.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register2PhoneFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Register2Activity activity;

    Register2PhoneFocusListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6747,
                new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The debounce check gates only the logging, so a focus gain that counts as a fast click
        // skips the event but still updates codeClear.
        if (hasFocus && !ClickDebouncer.isFastClick()) {
            StatisticsTools.setClickEvent("1150203");
        }
        // Losing focus or an empty codeInput both leave codeClear INVISIBLE, which keeps its
        // layout space, unlike GONE.
        if (hasFocus && !TextUtils.isEmpty(activity.codeInput.getText())) {
            activity.codeClear.setVisibility(View.VISIBLE);
        } else {
            activity.codeClear.setVisibility(View.INVISIBLE);
        }
    }
}
