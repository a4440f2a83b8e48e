package com.mivaro.mobile.login.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.LoginTestApp;
import com.mivaro.mobile.login.LoginTestBase;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.custom.CustomDialogFragment;
import com.mivaro.mobile.login.unionLogin.model.UnionLoginInfo;
import com.mivaro.mobile.login.unionLogin.ui.UnionLogonBindPhoneActivity1;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs: third-party login (QQ: the QQ app's token, confirmed, logs in at the passport) and, when the
 * QQ account is bound to no account yet, the start of the phone binding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class ThirdPartyLoginTest extends LoginTestBase {

    private LoginActivity activity;

    @Before
    public void setUp() {
        activity = openLoginWithQq();
    }

    /** The login screen with the QQ button (QQ installed, its switch on). */
    static LoginActivity openLoginWithQq() {
        SwitchManager switches = SwitchManager.getInstance(RuntimeEnvironment.getApplication());
        switches.putString("QQLogin", "1");
        switches.saveSwitchPreference();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps QQ; the QQ app answers with a token, which the user confirms. */
    static void loginWithQq(LoginActivity activity) {
        ViewGroup items = activity.findViewById(R.id.ll_union_logon);
        View qq = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            if (Integer.valueOf(R.string.union_logon_qq).equals(items.getChildAt(i).getTag())) {
                qq = items.getChildAt(i);
            }
        }
        qq.performClick();
        Intent answer = new Intent().putExtra("key_response", "{\"access_token\":\"qq-token\",\"openid\":\"o1\"}");
        Intent toQq = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(toQq, shadowOf(activity).getNextStartedActivity());
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        shadowOf(activity).receiveResult(toQq, Activity.RESULT_OK, answer);
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_cdialog_right)).performClick();
    }

    /** The login screen with the wallet button (its switch on), tapped. */
    static LoginActivity tapWallet() {
        SwitchManager switches = SwitchManager.getInstance(RuntimeEnvironment.getApplication());
        switches.putString("eppLogin", "1");
        switches.saveSwitchPreference();
        LoginActivity wallet = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup items = wallet.findViewById(R.id.ll_union_logon);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (Integer.valueOf(R.string.union_logon_yfb).equals(items.getChildAt(i).getTag())) {
                items.getChildAt(i).performClick();
            }
        }
        return wallet;
    }

    @Test
    public void qqTokenLogsInAtThePassport() throws Exception {
        reply("passport.shop.example", "/ids/trustLogin", "{\"success\":true}");
        loginWithQq(activity);
        await(activity::isFinishing);
        String body = lastBody("/ids/trustLogin");
        assertTrue(body, body.startsWith("oauthProvider=AppQQProvider&code=qq-token"));
    }

    @Test
    public void unboundQqAccountGoesToPhoneBinding() throws Exception {
        reply("passport.shop.example", "/ids/trustLogin", "{\"success\":false,\"isBinding\":true,\"unionId\":\"u1\","
                + "\"nickname\":\"Ann\",\"providerType\":\"AppQQProvider\",\"gender\":\"f\",\"figureurl\":\"http://img/a.png\"}");
        loginWithQq(activity);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent bind = nextStarted(activity);
        assertEquals(UnionLogonBindPhoneActivity1.class.getName(), bind.getComponent().getClassName());
        UnionLoginInfo model = (UnionLoginInfo) bind.getBundleExtra("bundle").getSerializable("model");
        assertEquals("u1 Ann AppQQProvider", model.unionId + " " + model.nickname + " " + model.providerType);
    }

    /** A message dialog on the login screen runs its show callback when it comes up. */
    @Test
    public void messageDialogRunsItsShowCallbackWhenShown() {
        boolean[] shown = new boolean[1];
        CustomDialogFragment dialog = new CustomDialogFragment.Builder().setMessage("Welcome")
                .setRightButton(activity.getString(R.string.pub_confirm), null).build();
        dialog.setShowCallback(d -> shown[0] = true);
        activity.enqueueDialog(dialog);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown[0]);
    }

    /** Another app asks for this app's account: the passport gives a one-time code for it. */
    @Test
    public void appAuthHandsTheSignedInUsersCodeToTheAskingApp() throws Exception {
        reply("myapi.shop.example", "/api/member/queryMemberBaseInfo.do", "{\"status\":\"success\",\"result\":{\"nickName\":\"Ann\"}}");
        LoginTestApp app = (LoginTestApp) RuntimeEnvironment.getApplication();
        boolean[] in = new boolean[1];
        app.getUserService().login("13800001234", "abc12345", "", "", (success, bundle) -> in[0] = success);
        await(() -> in[0]);
        Intent ask = new Intent(app, EbuyAuthActivity.class).putExtra("client_id", "partner-app");
        EbuyAuthActivity auth = Robolectric.buildActivity(EbuyAuthActivity.class, ask).setup().get();
        click(auth, R.id.btn_auth_login);
        await(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals(36, shadowOf(auth).getResultIntent().getStringExtra("authCode").length());
        assertTrue(lastBody("/ids/login").contains("partner-app"));
    }

    /** The wallet's login page (in the app's web view) hands back a code, which logs in at the passport. */
    @Test
    public void walletCodeLogsInAtThePassport() throws Exception {
        reply("passport.shop.example", "/ids/trustLogin", "{\"success\":true}");
        LoginManager.getInstance().setLoginActivityClass("com.example.WebPage");
        LoginActivity wallet = tapWallet();
        Intent page = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertTrue(page.getStringExtra("background").startsWith("http://paypassport.shop.example/ids/oauth20/authorize"));
        shadowOf(wallet).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("code", "epp-code"));
        await(wallet::isFinishing);
        assertTrue(lastBody("/ids/trustLogin").startsWith("oauthProvider=EppProvider&code=epp-code"));
    }
}
