package com.mivaro.service.ebuy.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.service.ebuy.LocalServer;
import com.mivaro.service.ebuy.SvcTestApp;
import com.mivaro.service.ebuy.config.PrdUrl;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.service.user.util.CookieKeeper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The user account: password login, user info, logout, auto-login with the kept cookie. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SvcTestApp.class)
public class UserServiceTest {
    private LocalServer server;
    private SvcTestApp app;
    private final List<Integer> events = new ArrayList<>();
    private final EventBusSubscriber subscriber = new EventBusSubscriber() {
        @Override
        public void onSuningEvent(UserEvent event) {
            events.add(event.getEventType());
        }

        @Override
        public void onSuningEvent(ExitAppEvent event) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        SuningUrl.PASSPORT_SUNING_COM = server.url();
        SuningUrl.MY_API_SUNING_COM = server.url();
        app = (SvcTestApp) RuntimeEnvironment.getApplication();
        SuningCaller.getInstance().removeAllCookies();
        CookieKeeper.clearCookies();
        app.restartUserService();
        EventBusProvider.register(subscriber);
    }

    @After
    public void tearDown() {
        PrdUrl.initPrdUrl();
        EventBusProvider.unregister(subscriber);
        server.stop();
    }

    @Test
    public void loginQueryUserInfoAndLogout() {
        server.answer("/ids/login", "{\"success\":true}", "ids_r_me=r1; Path=/")
                .answer("/api/member/queryMemberBaseInfo.do",
                        "{\"status\":\"success\",\"result\":{\"custNum\":\"7001\",\"nickName\":\"Ann\"}}")
                .answer("/ids/logout", "{\"success\":true}");
        UserService userService = app.getUserService();
        Bundle[] login = new Bundle[1];
        userService.login("ann", "secret", "", "", (success, bundle) -> login[0] = success ? bundle : null);
        LocalServer.await(() -> login[0] != null);
        assertTrue(userService.isConvincedLogin());
        assertEquals("r1", CookieKeeper.getCookiesNew().getString("idrme"));
        assertTrue(events.contains(UserEvent.TYPE_LOGIN));

        UserInfo[] info = new UserInfo[1];
        userService.queryUserInfo(true, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo user) {
                info[0] = user;
            }

            @Override
            public void onQueryFail(int errorCode, String errorMsg) {
            }
        });
        LocalServer.await(() -> info[0] != null);
        assertEquals("7001", userService.getUserInfo().custNum);

        Boolean[] logout = new Boolean[1];
        userService.logout(success -> logout[0] = success);
        LocalServer.await(() -> logout[0] != null);
        assertTrue(logout[0]);
        assertFalse(userService.isLogin());
        assertNull(userService.getUserInfo());
        assertNull(CookieKeeper.getCookiesNew());
        assertTrue(events.contains(UserEvent.TYPE_LOGOUT));
    }

    @Test
    public void badPasswordIsReportedWithRemainingTries() {
        server.answer("/ids/login", "{\"success\":false,\"errorCode\":\"badPassword.msg1\",\"remainTimes\":2}");
        Bundle[] failure = new Bundle[1];
        app.getUserService().login("ann", "wrong", "", "", (success, bundle) -> failure[0] = bundle);
        LocalServer.await(() -> failure[0] != null);
        assertEquals(UserService.LOGIN_FAIL_BAD_PASSWORD, failure[0].getInt("loginFailType"));
        assertEquals(2, failure[0].getInt("loginFailRemainTimes"));
        assertFalse(app.getUserService().isLogin());
    }

    @Test
    public void autoLoginUsesKeptCookieAndReportsBothOutcomes() {
        CookieKeeper.saveCookiesNew("r1", "tgc", "auth");
        UserService userService = app.restartUserService();
        assertTrue(userService.isLogin());

        server.answer("/ids/login", "{\"success\":true}");
        userService.autoLogin();
        LocalServer.await(() -> events.contains(UserEvent.TYPE_AUTO_LOGIN));
        assertTrue(userService.isConvincedLogin());

        server.answer("/ids/login", "{\"success\":false}");
        userService.autoLogin();
        LocalServer.await(() -> events.contains(UserEvent.TYPE_AUTO_LOGIN_FAIL));
        assertFalse(userService.isConvincedLogin());
    }

    @Test
    public void receiverSavedByAnOlderVersionIsFoundAfterLogin() {
        SuningSP.getInstance().putPreferencesVal("logonCustnum", "7001");
        SuningSP.getInstance().putPreferencesVal("7001selected_receiver",
                "{\"addressNo\":\"a1\",\"receiverName\":\"Ann\",\"receiverPhone\":\"13800000000\"}");
        UserService userService = app.restartUserService();
        server.answer("/ids/login", "{\"success\":true}");
        Boolean[] login = new Boolean[1];
        userService.login("ann", "secret", "", "", (success, bundle) -> login[0] = success);
        LocalServer.await(() -> login[0] != null);
        assertTrue(login[0]);
        assertEquals("Ann", userService.getSelectedReceiver().getReceiverName());
    }

    @Test
    public void noKeptCookieMeansNoAutoLogin() {
        UserService userService = app.getUserService();
        assertFalse(userService.isLogin());
        userService.autoLogin();
        assertFalse(server.hits.contains("/ids/login"));
    }
}
