package com.mivaro.mobile.login.register.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mivaro.mobile.login.LoginTestApp;
import com.mivaro.mobile.login.LoginTestBase;
import com.mivaro.mobile.login.LoginTestKeys;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.register.util.Jni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job: setting a password after a first SMS-code login of a new number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class SetPasswordTest extends LoginTestBase {

    @Test
    public void passwordIsSetWithTheLoginToken() throws Exception {
        reply("reg.shop.example", "/smsLogin/createAndSetPwd.do", "{\"result\":true,\"acessToken\":\"t2\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterPasswordActivity.class)
                .putExtra("phone", "13800001234").putExtra("acessToken", "t1").putExtra("publicKey", new Jni().getPasswordKey());
        RegisterPasswordActivity activity = Robolectric.buildActivity(RegisterPasswordActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.password)).setText("1111111");
        click(activity, R.id.btn_ok); // one repeated character: refused before any request
        assertEquals("不能为同一字符！", lastToast());

        ((EditText) activity.findViewById(R.id.password)).setText("abc12345");
        click(activity, R.id.btn_ok);
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("t2", shadowOf(activity).getResultIntent().getStringExtra("acessToken"));
        String body = lastBody("/smsLogin/createAndSetPwd.do");
        assertEquals("t1", RegisterBySmsTest.param(body, "acessToken"));
        assertEquals("abc12345", LoginTestKeys.decrypt(RegisterBySmsTest.param(body, "password")));
    }
}
