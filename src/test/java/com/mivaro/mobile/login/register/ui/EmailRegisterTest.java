package com.mivaro.mobile.login.register.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.mivaro.mobile.login.LoginTestApp;
import com.mivaro.mobile.login.LoginTestBase;
import com.mivaro.mobile.login.LoginTestKeys;
import com.mivaro.mobile.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: e-mail registration; the code is not asked for while the address is empty. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class EmailRegisterTest extends LoginTestBase {

    @Test
    public void emailCodeThenPasswordRegisters() throws Exception {
        reply("reg.shop.example", "/app/sendEmailCode.do", "{\"ret\":{\"code\":\"COMPLETE\"}}");
        reply("reg.shop.example", "/app/registernew.do", "{\"ret\":{\"code\":\"COMPLETE\"},\"data\":{\"custNum\":\"7003\"}}");
        EmailRegisterActivity activity = Robolectric.buildActivity(EmailRegisterActivity.class).setup().get();

        click(activity, R.id.get_phone_check_code_again_register);
        assertEquals(activity.getString(R.string.register_empty_email_error), lastToast());
        assertNull(lastBody("/app/sendEmailCode.do"));

        ((EditText) activity.findViewById(R.id.email_account)).setText("ann@mail.example");
        click(activity, R.id.get_phone_check_code_again_register);
        await(() -> activity.getString(R.string.register_send_email_verifycode_success).equals(lastToast()));
        assertEquals("email=ann%40mail.example&scene=REG_NORMAL_EPP", lastBody("/app/sendEmailCode.do"));

        ((EditText) activity.findViewById(R.id.check_code_input)).setText("8642");
        ((EditText) activity.findViewById(R.id.password)).setText("abc12345");
        click(activity, R.id.btn_ok);
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String body = lastBody("/app/registernew.do");
        assertEquals("ann@mail.example", RegisterBySmsTest.param(body, "aliasName"));
        assertEquals("abc12345", LoginTestKeys.decrypt(RegisterBySmsTest.param(body, "password")));
    }
}
