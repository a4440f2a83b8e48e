package com.mivaro.mobile.microshop.mine.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.galvedor.lib.meizu.GalveDorMZReceiver;
import com.galvedor.lib.xiaomi.GalveDorMiReceiver;
import com.mivaro.mobile.microshop.ShopJobsTestBase;
import com.mivaro.mobile.microshop.mine.ui.PushSettingActivity;
import com.mivaro.mobile.microshop.webview.WebViewActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs GV 2 and MS 28 from the app's start: the receivers the Application hands to the push
 * library show a pushed message, and a click on it opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest extends ShopJobsTestBase {
    static final String PAGE = "https://m.shop.example/act";
    static final String YX_INFO = "{\"message\":{\"customized\":{\"action\":\"" + PAGE + "\",\"actionType\":\"2\"}}}";

    private static void assertPageOpened() {
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PAGE, page.getStringExtra("background"));
    }

    @Test
    public void aPushedMessageShowsAndItsClickOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent agent = PushAgent.getInstance(app);
        await(() -> !agent.getRegistrationId().isEmpty());
        start(PushSettingActivity.class, new Intent());
        UMessage message = new UMessage(new JSONObject().put("msg_id", "m1").put("display_type", "notification")
                .put("body", new JSONObject().put("title", "Sale").put("text", "Today only").put("after_open", "go_custom"))
                .put("extra", new JSONObject().put("YXInfo", YX_INFO)));
        agent.deliver(message);
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Sale", shown.extras.getString(Notification.EXTRA_TITLE));
        agent.click(message);
        assertPageOpened();
    }

    @Test
    public void xiaomiAndMeizuClicksOpenTheirPageToo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(PushSettingActivity.class, new Intent());
        new GalveDorMiReceiver().onNotificationMessageClicked(app, new MiPushMessage("m2", "Sale", "Today", "", Map.of("YXInfo", YX_INFO)));
        assertPageOpened();
        new GalveDorMZReceiver().onNotificationClicked(app, "Sale", "Today", new JSONObject().put("YXInfo", YX_INFO).toString());
        assertPageOpened();
    }
}
