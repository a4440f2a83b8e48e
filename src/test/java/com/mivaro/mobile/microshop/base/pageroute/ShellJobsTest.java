package com.mivaro.mobile.microshop.base.pageroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivaro.mobile.login.common.ui.LoginActivity;
import com.mivaro.mobile.microshop.AppTestBase;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.initial.InitialActivity;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;
import com.mivaro.mobile.microshop.message.MessageActivity;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;
import com.mivaro.stub.backend.BackendStub;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs MS 9, 36 and 37: routing by page code, usage reports, the floating menu, login gating and expiry, exit. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest extends AppTestBase {

    private static Intent started() {
        return next(1);
    }

    private static String body(BackendStub backend, String path) {
        String seen = null;
        for (BackendStub.Recorded r : backend.requests()) {
            if (r.path().equals(path)) {
                seen = r.body() + "&" + r.query();
            }
        }
        return seen;
    }

    @Test
    public void pageCodesRouteToTheirScreensAndGatedPagesAskForLogin() {
        startLoggedOut();
        PageRouterUtils.getInstance().route(0, "20001", "");
        Intent rights = started();
        assertEquals(MainActivity.class.getName(), rights.getComponent().getClassName());
        assertEquals(1, rights.getIntExtra("main_tab_index", 0));
        // An unknown code opens the default page, home.
        PageRouterUtils.getInstance().route(0, "4242", "");
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("main_tab_index", -1));
        // 1043 is for logged-in users only.
        PageRouterUtils.getInstance().route(0, "1043", "");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theFloatingMenuOpensHome() {
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ((android.view.View) screen.findViewById(com.mivaro.dl.ebuy.R.id.iv_action_icon).getParent()).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no floating menu", menu);
        assertTrue(menu.isShowing());
        ListView items = findList(menu.getContentView());
        // Order: messages, home, search, category, mine, feedback.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, items.getAdapter().getItemId(1));
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aLoggedInStartReportsTheDailyStartAndTheDevice() {
        loginToMain();
        backend.clearRequests();
        SearchConfigStore.putBoolean2("union_is_guided", true);
        Robolectric.buildActivity(InitialActivity.class).setup();
        await(() -> body(backend, "/sumis-web/device/saveLoginLog") != null
                && body(backend, "/sumis-web/device/saveToken") != null);
        assertTrue(body(backend, "/sumis-web/device/saveLoginLog").contains("7000000001"));
        String device = body(backend, "/sumis-web/device/saveToken");
        assertTrue(device, device.contains("7000000001") && device.contains(Build.MODEL));
    }

    @Test
    public void anAnswerFlaggedByThePassportLogsTheUserOut() throws Exception {
        loginToMain();
        assertTrue(SuningApplication.getInstance().getUserService().isLogin());
        Files.writeString(data.resolve("sumfs.shop.example/sumis-web/sgteam/leader/queryPersonInfo.json.headers"),
                "passport.login.flag: 1\n");
        SearchConfigStore.putBoolean2("union_is_guided", true);
        Robolectric.buildActivity(InitialActivity.class).setup();
        await(() -> !SuningApplication.getInstance().getUserService().isLogin());
    }

    @Test
    public void exitFinishesEveryOpenScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertFalse(main.isFinishing());
        SuningApplication.getInstance().exitApp();
        assertTrue(main.isFinishing());
        assertTrue(messages.isFinishing());
    }
}
