package com.mivaro.mobile.login.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.LoginTestApp;
import com.mivaro.mobile.login.LoginTestBase;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.common.dao.LoginPhoneHistoryDao;
import com.mivaro.mobile.login.custom.view.CustomAccountView;
import com.mivaro.mobile.login.custom.view.CustomPhoneVerifyCodeView;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job: SMS-code login, with the voice call offered when the SMS code does not come. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class SmsLoginTest extends LoginTestBase {

    @Test
    public void smsCodeLoginWithVoiceFallbackSavesThePhoneInHistory() throws Exception {
        reply("passport.shop.example", "/ids/needVerifyCode", "{\"needVerifyCode\":false}");
        reply("reg.shop.example", "/smsLogin/sendCode.do", "{\"result\":true,\"countdown\":60}");
        reply("reg.shop.example", "/smsLogin/sendVoiceCode.do", "{\"result\":true}");
        reply("reg.shop.example", "/smsLogin/checkCode.do", "{\"result\":true,\"acessToken\":\"t0k\",\"code\":\"\"}");
        reply("reg.shop.example", "/smsLogin/checkLoginToken.do", "{}");
        SwitchManager switches = SwitchManager.getInstance(RuntimeEnvironment.getApplication());
        switches.putString("logintabmes", "1");
        switches.saveSwitchPreference();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        click(activity, R.id.layout_identifying_code);
        CustomAccountView phone = activity.findViewById(R.id.login_phone);
        CustomPhoneVerifyCodeView code = activity.findViewById(R.id.login_phone_verifycode);
        phone.getAccountInput().setText("13800001234");
        code.getRegetButton().performClick();
        await(() -> activity.getString(R.string.login_alreadySendVerificationCode).equals(lastToast()));
        assertEquals("phoneNumber=13800001234", lastBody("/smsLogin/sendCode.do"));

        View voice = activity.findViewById(R.id.get_voice_verifycode_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62)); // no SMS: the countdown ends
        assertEquals(View.VISIBLE, voice.getVisibility());
        click(activity, R.id.tv_get_voice_code);
        await(() -> ShadowDialog.getLatestDialog() != null && lastBody("/smsLogin/sendVoiceCode.do") != null);
        assertEquals("phoneNumber=13800001234", lastBody("/smsLogin/sendVoiceCode.do"));

        code.getInputView().setText("246810");
        click(activity, R.id.btn_logon);
        await(activity::isFinishing);
        assertTrue(lastBody("/smsLogin/checkCode.do").contains("code=246810"));
        assertEquals("acessToken=t0k&type=2&rememberMe=true", lastBody("/smsLogin/checkLoginToken.do"));
        assertEquals("13800001234", new LoginPhoneHistoryDao(LoginManager.getInstance().getDatabase())
                .getTop5LoginHistory().get(0).getUsername());
    }
}
