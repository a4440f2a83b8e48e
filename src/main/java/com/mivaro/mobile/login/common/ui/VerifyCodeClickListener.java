/*
 * Checks the phone form before asking for a voice verify code. The checks run in order and the
 * first failure shows its toast, so at most one message appears per click.
 */
package com.mivaro.mobile.login.common.ui;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class VerifyCodeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity activity;
    VerifyCodeClickListener(LoginActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6340, new Class[]{View.class}, Void.TYPE).isSupported) return;
        StatisticsTools.setClickEvent("1040302");
        // A missing number is reported before an invalid one. Picture-code and slide problems are
        // reported only when needsPhoneVerify is set, and phoneUseSlide picks which of the two is
        // required.
        if (!activity.phoneNumberValid) {
            activity.showToastRes(R.string.act_phone_get_verify_code_error);
        } else if (!activity.isValidAccount(activity.phoneNumber)) {
            activity.showToastRes(R.string.register_right_phone_number);
        } else if (activity.needsPhoneVerify && !activity.phonePicCodeValid && !activity.phoneUseSlide) {
            activity.showToastRes(R.string.act_phone_get_verify_code_error1);
        } else if (activity.needsPhoneVerify && TextUtils.isEmpty(activity.phoneSlideToken) && activity.phoneUseSlide) {
            activity.showToastRes(R.string.act_login_slide_to_right);
        } else if (!activity.isAccountLogin && activity.phoneNumberValid && !activity.needsPhoneVerify
                || activity.phoneNumberValid && activity.phonePicCodeValid && activity.phonePicCodeHelper.validateInput()
                || activity.phoneNumberValid && !TextUtils.isEmpty(activity.phoneSlideToken)) {
            // Reached when, outside account login, no extra check is needed, or a picture code is
            // present and its helper validates it, or a slide token exists. If none of these
            // holds, nothing happens and no toast shows. Example: needsPhoneVerify true, slide
            // mode and an empty token stop at the slide toast above.
            activity.sendVoiceVerifyCode();
        }
    }
}
