package com.mivaro.mobile.login.register.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.login.LoginTestApp;
import com.mivaro.mobile.login.LoginTestBase;
import com.mivaro.mobile.login.LoginTestKeys;
import com.mivaro.mobile.login.R;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job: registration by SMS, the phone number first, then the code and the password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class RegisterBySmsTest extends LoginTestBase {

    static String param(String body, String name) {
        for (String pair : body.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    @Test
    public void phoneThenCodeAndPasswordRegisters() throws Exception {
        reply("reg.shop.example", "/app/needVerifyCode.do", "{\"ret\":{\"code\":\"COMPLETE\"},\"data\":{\"needVerifyCode\":false}}");
        reply("reg.shop.example", "/app/sendRegisterCode.do", "{\"ret\":{\"code\":\"COMPLETE\"}}");
        reply("reg.shop.example", "/app/registernew.do",
                "{\"ret\":{\"code\":\"COMPLETE\"},\"data\":{\"custNum\":\"7002\",\"couponTicket\":\"c1\"}}");
        Register1Activity first = Robolectric.buildActivity(Register1Activity.class).setup().get();
        ((EditText) first.findViewById(R.id.phone)).setText("13900001111");
        click(first, R.id.btn_ok);
        await(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = nextStarted(first);
        assertEquals(Register2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(lastBody("/app/sendRegisterCode.do").startsWith("mobileNum=13900001111&scene=REG_NORMAL_EPP"));

        Register2Activity second = Robolectric.buildActivity(Register2Activity.class, next).setup().get();
        ((EditText) second.findViewById(R.id.check_code_input)).setText("135790");
        ((EditText) second.findViewById(R.id.password)).setText("abc12345");
        click(second, R.id.btn_ok);
        await(second::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertEquals("c1", shadowOf(second).getResultIntent().getStringExtra("couponTicket"));
        String body = lastBody("/app/registernew.do");
        assertEquals("135790", param(body, "code"));
        // the password goes RSA-encrypted with the Jni stand-in's key, which the backend can read
        assertEquals("abc12345", LoginTestKeys.decrypt(param(body, "password")));
    }

    @Test
    public void registeredNumberIsSentToLogin() throws Exception {
        reply("reg.shop.example", "/app/needVerifyCode.do", "{\"ret\":{\"code\":\"COMPLETE\"},\"data\":{\"needVerifyCode\":false}}");
        reply("reg.shop.example", "/app/sendRegisterCode.do", "{\"ret\":{\"code\":\"cmf_online\",\"msg\":\"\"}}");
        Register1Activity first = Robolectric.buildActivity(Register1Activity.class).setup().get();
        ((EditText) first.findViewById(R.id.phone)).setText("13800001234");
        click(first, R.id.btn_ok);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(first.getString(R.string.register_phone_registered),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cdialog_content)).getText().toString());
        assertNull(shadowOf(first).peekNextStartedActivity());
    }
}
