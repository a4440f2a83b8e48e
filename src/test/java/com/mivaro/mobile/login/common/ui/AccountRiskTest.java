package com.mivaro.mobile.login.common.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.LoginTestApp;
import com.mivaro.mobile.login.LoginTestBase;
import com.mivaro.mobile.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: account risk. A suspicious login opens the passport's check page; a locked account asks
 * first and then opens the unlock page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class AccountRiskTest extends LoginTestBase {

    @Test
    public void suspiciousLoginOpensTheCheckPageAndLockedAccountTheUnlockPage() throws Exception {
        LoginManager.getInstance().setLoginActivityClass("com.example.WebPage");
        LoginActivity activity = ThirdPartyLoginTest.openLoginWithQq();
        reply("passport.shop.example", "/ids/trustLogin",
                "{\"success\":false,\"errorCode\":\"suspiciousLogin\",\"snapshotId\":\"s9\"}");
        ThirdPartyLoginTest.loginWithQq(activity);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.WebPage", page.getComponent().getClassName());
        assertEquals("https://aq.shop.example/asc/wap/loginpro/getinfo.do?ticket=s9", page.getStringExtra("background"));

        reply("passport.shop.example", "/ids/trustLogin", "{\"success\":false,\"errorCode\":\"lockedBySelf\",\"snapshotId\":\"s7\"}");
        ThirdPartyLoginTest.loginWithQq(activity);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_cdialog_content) != null
                && activity.getString(R.string.logon_fail_dialog_content_hint).equals(String.valueOf(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cdialog_content)).getText())));
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_cdialog_left)).performClick();
        assertEquals("https://aq.shop.example/asc/wap/lockaccount/show_1.do?ticket=s7",
                shadowOf(activity).getNextStartedActivity().getStringExtra("background"));
    }
}
