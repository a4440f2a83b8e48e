package com.mivaro.mobile.login.unionLogin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.login.LoginTestApp;
import com.mivaro.mobile.login.LoginTestBase;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.unionLogin.model.UnionLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job: binding a phone number after a QQ login whose account was bound to none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class BindPhoneTest extends LoginTestBase {

    @Test
    public void smsCodeBindsTheQqAccountAndReturnsTheToken() throws Exception {
        reply("reg.shop.example", "/app/unionSendCode.do", "{\"ret\":{\"code\":\"COMPLETE\"}}");
        reply("reg.shop.example", "/app/valcodenew.do",
                "{\"ret\":{\"code\":\"COMPLETE_ONLINE\"},\"data\":{\"accessToken\":\"at-9\",\"custNum\":\"7001\"}}");
        UnionLoginInfo model = new UnionLoginInfo();
        model.unionId = "u1";
        model.nickname = "Ann";
        model.providerType = "AppQQProvider";
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UnionLogonBindPhoneActivity1.class)
                .putExtra("bundle", bundle);
        UnionLogonBindPhoneActivity1 bind = Robolectric.buildActivity(UnionLogonBindPhoneActivity1.class, start).setup().get();

        ((EditText) bind.findViewById(R.id.phone)).setText("13800001234");
        click(bind, R.id.btn_next);
        View codeRow = bind.findViewById(R.id.layout_logon_account);
        await(() -> codeRow.getVisibility() == View.VISIBLE);
        assertEquals("mobileNum=13800001234&scene=REG_QQ&continuation=0", lastBody("/app/unionSendCode.do"));
        ((EditText) bind.findViewById(R.id.check_code_input)).setText("112233");
        click(bind, R.id.btn_ok);
        await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        String body = lastBody("/app/valcodenew.do");
        assertTrue(body, body.contains("extAliasName=Ann&extSystemId=139000001030&extBusRef=u1"));

        Intent success = shadowOf(bind).getNextStartedActivity();
        assertEquals(UnionLogonBindSuccessActivity.class.getName(), success.getComponent().getClassName());
        UnionLogonBindSuccessActivity done = Robolectric.buildActivity(UnionLogonBindSuccessActivity.class, success).setup().get();
        click(done, R.id.btn_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertEquals("at-9 REG_QQ", shadowOf(done).getResultIntent().getStringExtra("accessToken") + " "
                + shadowOf(done).getResultIntent().getStringExtra("scene"));
    }

    @Test
    public void walletAccountRegistersANewAccountWithCodeAndPassword() throws Exception {
        reply("reg.shop.example", "/app/unionSendCode.do", "{\"ret\":{\"code\":\"COMPLETE\"}}");
        reply("reg.shop.example", "/app/createandbind.do", "{\"ret\":{\"code\":\"COMPLETE\"}}");
        UnionLoginInfo model = new UnionLoginInfo();
        model.unionId = "e1";
        model.nickname = "Bob";
        model.providerType = "EppProvider";
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UnionLogonBindYFBPhoneActivity1.class)
                .putExtra("bundle", bundle);
        UnionLogonBindYFBPhoneActivity1 phone = Robolectric.buildActivity(UnionLogonBindYFBPhoneActivity1.class, start).setup().get();
        ((EditText) phone.findViewById(R.id.phone)).setText("13900003333");
        click(phone, R.id.btn_next);
        await(() -> shadowOf(phone).peekNextStartedActivity() != null);
        assertEquals("mobileNum=13900003333&scene=REG_UNION_EPP&continuation=0", lastBody("/app/unionSendCode.do"));

        Intent second = shadowOf(phone).getNextStartedActivity();
        UnionLogonBindPhoneActivity2 register = Robolectric.buildActivity(UnionLogonBindPhoneActivity2.class, second).setup().get();
        ((EditText) register.findViewById(R.id.check_code_input)).setText("4455");
        ((EditText) register.findViewById(R.id.password)).setText("abc12345");
        click(register, R.id.btn_ok);
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        String body = lastBody("/app/createandbind.do");
        assertTrue(body, body.startsWith("aliasName=13900003333&channel=208000202003&scene=REG_UNION_EPP&code=4455"));

        Intent success = shadowOf(register).getNextStartedActivity();
        assertEquals(UnionLogonBindYFBSuccessActivity.class.getName(), success.getComponent().getClassName());
        UnionLogonBindYFBSuccessActivity done = Robolectric.buildActivity(UnionLogonBindYFBSuccessActivity.class, success).setup().get();
        click(done, R.id.btn_ok);
        assertEquals("13900003333 abc12345", shadowOf(done).getResultIntent().getStringExtra("account") + " "
                + shadowOf(done).getResultIntent().getStringExtra("password"));
    }
}
