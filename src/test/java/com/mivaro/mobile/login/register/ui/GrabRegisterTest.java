package com.mivaro.mobile.login.register.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.login.LoginTestApp;
import com.mivaro.mobile.login.LoginTestBase;
import com.mivaro.mobile.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Job: grab-order registration (taking over a number held by an account): code, name and a valid
 * ID card number, then a password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class GrabRegisterTest extends LoginTestBase {

    @Test
    public void identityIsCheckedThenPasswordRegisters() throws Exception {
        reply("reg.shop.example", "/app/eppRegisterValidate.do", "{\"ret\":{\"code\":\"COMPLETE\"},\"data\":{\"toPage\":\"2\"}}");
        reply("reg.shop.example", "/app/registernew.do", "{\"ret\":{\"code\":\"COMPLETE\"},\"data\":{\"custNum\":\"7004\"}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GrabAuthActivity.class).putExtra("mAccount", "13900002222");
        GrabAuthActivity auth = Robolectric.buildActivity(GrabAuthActivity.class, start).setup().get();
        ((EditText) auth.findViewById(R.id.check_code_input)).setText("5566");
        ((EditText) auth.findViewById(R.id.name)).setText("Ann");
        ((EditText) auth.findViewById(R.id.identity_card)).setText("110105194912310021"); // wrong check digit
        click(auth, R.id.btn_ok);
        assertEquals(auth.getString(R.string.register_empty_identity_card_error), lastToast());
        assertNull(lastBody("/app/eppRegisterValidate.do"));

        ((EditText) auth.findViewById(R.id.identity_card)).setText("11010519491231002X");
        click(auth, R.id.btn_ok);
        await(() -> shadowOf(auth).peekNextStartedActivity() != null);
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(RegisterGrabPasswordActivity.class.getName(), next.getComponent().getClassName());

        RegisterGrabPasswordActivity password = Robolectric.buildActivity(RegisterGrabPasswordActivity.class, next).setup().get();
        ((EditText) password.findViewById(R.id.password)).setText("abc12345");
        click(password, R.id.btn_ok);
        await(password::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        assertEquals("13900002222", RegisterBySmsTest.param(lastBody("/app/registernew.do"), "aliasName"));
    }

    @Test
    public void aVoiceCodeIsRequestedAndSent() throws Exception {
        reply("reg.shop.example", "/app/sendRegisterCode.do", "{\"ret\":{\"code\":\"COMPLETE\"}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GrabAuthActivity.class).putExtra("mAccount", "13900002222");
        GrabAuthActivity auth = Robolectric.buildActivity(GrabAuthActivity.class, start).setup().get();
        click(auth, R.id.tv_get_voice_code);
        await(() -> auth.getString(R.string.login_alreadySendVerificationCode).equals(lastToast()));
        assertTrue(lastBody("/app/sendRegisterCode.do").contains("REG_NORMAL_VOICE"));
        assertTrue(auth.findViewById(R.id.check_code_input).hasFocus());
    }

    @Test
    public void rebindWarningAndUserAgreementPagesLoad() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GrabAuthActivity.class).putExtra("mAccount", "13900002222");
        Robolectric.buildActivity(GrabAuthActivity.class, start).setup();
        assertPage(ShadowDialog.getLatestDialog().findViewById(R.id.wv_rebind_warn), "login_rebind_warn.html", "This number is already bound");

        RegisterGrabPasswordActivity password = Robolectric.buildActivity(RegisterGrabPasswordActivity.class, start).setup().get();
        TextView link = password.findViewById(R.id.linksuning);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        assertPage(ShadowDialog.getLatestDialog().findViewById(R.id.wv_dialog_float_up), "register_user_rule.html", "User agreement");
    }

    /** The web view loaded the app's own page, and the page is there with its heading. */
    private static void assertPage(WebView view, String page, String heading) throws Exception {
        assertEquals("file:///android_asset/" + page, shadowOf(view).getLastLoadedUrl());
        try (InputStream in = view.getContext().getAssets().open(page)) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>" + heading + "</h3>"));
        }
    }
}
