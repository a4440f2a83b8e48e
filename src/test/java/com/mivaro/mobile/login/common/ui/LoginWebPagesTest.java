package com.mivaro.mobile.login.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.login.LoginTestBase;
import com.mivaro.mobile.microshop.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: the login screen's web pages, in the app as it starts: the wallet's login page and the page
 * of a risk answer open in the app's web view with their URL.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWebPagesTest extends LoginTestBase {

    @Test
    public void walletLoginAndItsRiskAnswerOpenTheirWebPages() throws Exception {
        reply("passport.shop.example", "/ids/trustLogin",
                "{\"success\":false,\"errorCode\":\"suspiciousLogin\",\"snapshotId\":\"s9\"}");
        LoginActivity login = ThirdPartyLoginTest.tapWallet();
        Intent wallet = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(wallet, nextStarted(login));
        assertEquals(WebViewActivity.class.getName(), wallet.getComponent().getClassName());
        assertTrue(wallet.getStringExtra("background").startsWith("http://paypassport.shop.example/ids/oauth20/authorize"));

        shadowOf(login).receiveResult(wallet, Activity.RESULT_OK, new Intent().putExtra("code", "epp-code"));
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent risk = nextStarted(login);
        assertEquals(WebViewActivity.class.getName(), risk.getComponent().getClassName());
        assertEquals("https://aq.shop.example/asc/wap/loginpro/getinfo.do?ticket=s9", risk.getStringExtra("background"));
    }
}
