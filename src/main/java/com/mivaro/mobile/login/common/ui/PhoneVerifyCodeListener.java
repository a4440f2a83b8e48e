/*
 * Relays events from the phone verification-code view into LoginActivity. Text changes update the
 * code and button state, focus logs a statistic, mode and countdown events toggle the voice-code
 * views, and onClear decides whether a code may be requested. onClear reads flags written by the
 * phone, picture-code and slider listeners, so their current values decide its outcome.
 */
package com.mivaro.mobile.login.common.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.mobile.login.custom.view.CustomPhoneVerifyCodeView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class PhoneVerifyCodeListener implements CustomPhoneVerifyCodeView.PhoneVerifyListener {
    public static ChangeQuickRedirect patchRedirect;
    final LoginActivity activity;

    PhoneVerifyCodeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, patchRedirect, false, 6311, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.verifyCodeText = activity.phoneVerifyCodeView.getInputText();
        // Validity here only means the input is non-empty.
        activity.phoneVerifyCodeValid = !TextUtils.isEmpty(editable.toString());
        activity.updateLoginButtonState();
    }

    @Override
    public void onClear() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1040301");
        // Two gates come first: an empty phone field and a number failing isValidAccount each show
        // their own toast and stop.
        if (!activity.phoneNumberValid) {
            activity.showToastRes(R.string.act_phone_get_verify_code_error);
            return;
        }
        if (!activity.isValidAccount(activity.phoneNumber)) {
            activity.showToastRes(R.string.register_right_phone_number);
            return;
        }
        // Going on requires that verification is not needed, a picture code was typed, or slide
        // mode is on; otherwise the picture-code error toast is shown.
        if (!activity.needsPhoneVerify || activity.phonePicCodeValid || activity.phoneUseSlide) {
            // In slide mode with verification needed, an empty slide token shows the
            // slide-to-right toast instead.
            if (!activity.needsPhoneVerify || !TextUtils.isEmpty(activity.phoneSlideToken) || !activity.phoneUseSlide) {
                // phoneNumberValid is already true here, so this reads: account mode or
                // verification needed, and the picture code is empty or fails validateInput.
                if ((activity.isAccountLogin || !activity.phoneNumberValid || activity.needsPhoneVerify) &&
                        (!activity.phoneNumberValid || !activity.phonePicCodeValid || !activity.phonePicCodeHelper.validateInput())) {
                    // That case still sends when a slide token exists, and otherwise returns
                    // silently. For example, with verification needed, slide mode off, a typed
                    // picture code failing validateInput and no token, nothing is sent and no
                    // toast appears.
                    if (activity.phoneNumberValid && !TextUtils.isEmpty(activity.phoneSlideToken)) {
                        activity.sendPhoneVerifyCode();
                        return;
                    }
                    return;
                }
                // A code is sent directly in phone mode with no verification needed, or when the
                // typed picture code passes validateInput.
                activity.sendPhoneVerifyCode();
                return;
            }
            activity.showToastRes(R.string.act_login_slide_to_right);
            return;
        }
        activity.showToastRes(R.string.act_phone_get_verify_code_error1);
    }

    @Override
    public void onModeChanged(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, patchRedirect, false, 6313, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Modes below 4 show the voice-code view and any other mode hides it; both paths hide the
        // success view.
        if (mode < 4) {
            activity.voiceCodeView.setVisibility(View.VISIBLE);
            activity.voiceCodeSuccessView.setVisibility(View.GONE);
        } else {
            activity.voiceCodeView.setVisibility(View.GONE);
            activity.voiceCodeSuccessView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCountdownTick(int seconds) {
        if (PatchProxy.proxy(new Object[]{new Integer(seconds)}, this, patchRedirect, false, 6314, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only counts above 4 hide both views: 5 hides them, while 4 or less leaves them as they
        // are.
        if (seconds > 4) {
            activity.voiceCodeView.setVisibility(View.GONE);
            activity.voiceCodeSuccessView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, patchRedirect, false, 6315, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hasFocus) {
            if (!ClickDebouncer.isFastClick()) {
                StatisticsTools.setClickEvent("1040310");
            }
        }
    }

}
