package com.galvedor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.callback.NotificationListener;
import com.galvedor.lib.callback.RegisterListener;
import com.galvedor.lib.meizu.MzMessageCallback;
import com.galvedor.lib.xiaomi.XiaomiMessageCallback;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Push registration, tokens, enable/disable and message/click hand-on, per vendor (stubs/push). */
@RunWith(RobolectricTestRunner.class)
public class GalveDorManagerTest {
    static final String YX_INFO = "{\"message\":{\"customized\":{\"action\":\"http://m.shop.example/p?id=1\","
            + "\"actionType\":\"2\",\"actionParam\":\"{\\\"bizType\\\":0}\"}}}";
    Application app;
    String manufacturer = Build.MANUFACTURER;
    String display = Build.DISPLAY;
    final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    final List<String> seen = new ArrayList<>();
    final RegisterListener listener = new RegisterListener() {
        @Override
        public void onSuccess(String token) {
            results.add(token);
        }

        @Override
        public void onFailure(String code, String message) {
            results.add("failure " + code + " " + message);
        }
    };

    @Before
    public void mainProcess() {
        app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @After
    public void restoreDevice() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", display);
    }

    void device(String manufacturer, String display, String... metaData) {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", display);
        Bundle bundle = new Bundle();
        for (int i = 0; i < metaData.length; i += 2) {
            bundle.putString(metaData[i], metaData[i + 1]);
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = bundle;
    }

    String result() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        return results.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void umengRegistersAndHandsOnMessagesOnlyWhileEnabled() throws Exception {
        GalveDorManager.initPush(app, listener);
        String token = result();
        assertTrue(token.endsWith("umeng"));
        assertEquals(token, GalveDorManager.getPushDeviceToken(app));

        GalveDorManager.setYXCustomMessageReceiver(new NotificationListener() {
            public void showMessage(Context context, YXMessage message) {
                seen.add("show " + message.content);
            }

            public void handleClick(Context context, YXMessage message) {
                seen.add("click " + message.type);
            }

            public Notification buildNotification(Context context, YXMessage message) {
                return null;
            }
        });
        String body = "\"body\":{\"title\":\"T\",\"text\":\"x\",\"after_open\":\"go_custom\"},\"extra\":{\"YXInfo\":" + JSONObject.quote(YX_INFO) + "}}";
        UMessage custom = new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"custom\"," + body));
        PushAgent agent = PushAgent.getInstance(app);
        GalveDorManager.setPushEnable(false);
        agent.deliver(custom);
        GalveDorManager.setPushEnable(true);
        agent.deliver(custom);
        agent.click(custom);
        assertEquals(Arrays.asList("show http://m.shop.example/p?id=1", "click 2"), seen);
        // a notification the listener does not build gets the SDK's default one
        agent.deliver(new UMessage(new JSONObject("{\"msg_id\":\"m2\",\"display_type\":\"notification\"," + body)));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void xiaomiRegistersAndHandsOnMessagesAndClicksThroughItsReceiver() throws Exception {
        device("Xiaomi", "", "MI_APPID", "'2882303761'", "MI_APPKEY", "'5551'");
        GalveDorManager.initPush(app, listener);
        String regId = result();
        assertTrue(regId.startsWith("mi"));
        assertEquals(regId, GalveDorManager.getPushDeviceToken(app));

        GalveDorManager.setGalveDorMiMessageReceiver(new XiaomiMessageCallback() {
            public void onPassThroughMessage(Context context, YXMessage message) {
                seen.add("message " + message.title);
            }

            public void onNotificationMessageClicked(Context context, YXMessage message) {
                seen.add("click " + message.text + " " + message.content + " " + message.msgType);
            }
        });
        MiPushMessage message = new MiPushMessage("m1", "T", "D", "", Collections.singletonMap("YXInfo", YX_INFO));
        MiPushClient.deliver(app, 1, message);
        MiPushClient.deliver(app, 2, message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("message T", "click D http://m.shop.example/p?id=1 {\"bizType\":0}"), seen);
    }

    @Test
    public void meizuRegistersOnceAndHandsOnClicks() throws Exception {
        device("Meizu", "Flyme 5.1.2");
        assertEquals(0, GalveDorManager.getPushPlatform());
        device("Meizu", "Flyme OS 8.0.1");
        GalveDorManager.initPush(app, listener);
        assertEquals("failure -1 mzAppId is null", result());

        device("Meizu", "Flyme OS 8.0.1", "MEIZU_APPID", "'110'", "MEIZU_APPKEY", "key");
        GalveDorManager.initPush(app, listener);
        String pushId = result();
        assertTrue(pushId.startsWith("mz"));
        // already registered: the stored id is reported at once
        GalveDorManager.initPush(app, listener);
        assertEquals(pushId, results.poll());

        GalveDorManager.setGalveDorMZMessageReceiver(new MzMessageCallback() {
            public void onMessage(Context context, YXMessage message) {
            }

            public void onNotificationClicked(Context context, YXMessage message) {
                seen.add("click " + message.type + " " + message.content);
            }
        });
        String payload = new JSONObject().put("YXInfo", "{\"userData\":{\"adTypeCode\":\"1002\",\"adId\":\"001\"}}").toString();
        app.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra("method", "notification_clicked").putExtra("self_define", payload));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("click 2 001"), seen);
    }

    @Test
    public void huaweiTokenArrivesThroughItsReceiverAndIsKept() throws Exception {
        device("HUAWEI", "");
        assertFalse(GalveDorManager.isMiDevice());
        GalveDorManager.initPush(app, listener);
        String token = result();
        assertTrue(token.startsWith("hw"));
        assertEquals(token, GalveDorManager.getPushDeviceToken(app));
        // not the main process: nothing is registered
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        GalveDorManager.initPush(app, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
    }
}
