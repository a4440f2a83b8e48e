package com.mivaro.mobile.yunxin.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.service.helper.MsgCancelHelper;
import com.mivaro.mobile.yunxin.service.ChatService;
import com.mivaro.yunxin.main.config.YunXinUtils;
import com.mivaro.service.ebuy.SvcTestApp;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.stub.backend.BackendStub;
import com.mivaro.stub.im.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** The chat service (YXBaseChatService) against the chat-server stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SvcTestApp.class, sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatServiceTest {
    static final String USER = "7000000001";
    static final String SESSION = "session-1"; // the token the backend stand-in's sign-in hands out
    static int port;
    ImServer server;
    ServiceController<? extends YXBaseChatService> controller;

    @Before
    public void setUp() throws Exception {
        BackendStub.shared(Paths.get("stubs/im-server/data"));
        // one port for the whole run: the chat managers are process-wide and keep the last address
        if (port == 0) {
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        server = new ImServer(port).start();
        server.addSession(USER, SESSION);
        System.setProperty("yunxin.im.host", "127.0.0.1");
        System.setProperty("yunxin.im.port", String.valueOf(server.port()));
        Context context = RuntimeEnvironment.getApplication();
        UserService users = ((SvcTestApp) context).getUserService();
        UserInfo info = new UserInfo();
        info.custNum = USER;
        info.userId = USER;
        info.userName = "buyer";
        info.nickName = "Buyer";
        users.setUserInfo(info);
        users.setLoginState(true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        if (server != null) {
            server.stop();
        }
        System.clearProperty("yunxin.im.host");
        System.clearProperty("yunxin.im.port");
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    final java.util.List<JsonObject> seen = new java.util.ArrayList<>();

    /** The first packet with the command the server received (the main looper runs meanwhile). */
    JsonObject awaitPacket(String cmd) throws InterruptedException {
        JsonObject[] found = new JsonObject[1];
        await("packet " + cmd, () -> {
            try {
                for (JsonObject p; (p = server.nextReceived(5)) != null; ) {
                    seen.add(p);
                }
            } catch (InterruptedException e) {
                return false;
            }
            for (JsonObject p : seen) {
                if (p.getAsJsonObject("head").has("cmd") && cmd.equals(p.getAsJsonObject("head").get("cmd").getAsString())) {
                    seen.remove(p);
                    found[0] = p;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    YXBaseChatService start() throws InterruptedException {
        Intent intent = new Intent().putExtra("source", "login").putExtra("isForceConnect", "1");
        controller = Robolectric.buildService(YXBaseChatService.class, intent).create();
        controller.startCommand(0, 1);
        return controller.get();
    }

    @Test
    public void connectsAuthenticatesBeatsReconnectsAndHandlesConflict() throws Exception {
        YXBaseChatService service = start();
        // the token from sign-in opens the socket session
        JsonObject login = awaitPacket("0006");
        assertEquals(SESSION, login.getAsJsonObject("head").get("sid").getAsString());
        assertTrue(server.isOnline(USER) && ConnectionManager.getInstance().isConnected());
        // once accepted, the device is registered and offline messages are pulled
        awaitPacket("0070");
        awaitPacket("0002");

        // an idle connection sends a heartbeat
        service.handler.sendEmptyMessage(24578);
        awaitPacket("0030");

        // losing the network drops the connection; when it is back the service connects again
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        service.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        await("offline", () -> !server.isOnline(USER));
        shadowOf(cm).setActiveNetworkInfo(wifi);
        service.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        awaitPacket("0006");
        await("online again", () -> server.isOnline(USER));

        // the same user signing in elsewhere is a conflict: no reconnect on network changes
        server.push(USER, "0014", java.util.Collections.emptyMap());
        await("conflict", () -> service.isConnConflict);
    }

    static java.util.Map<String, String> message(String msgId, String text) {
        java.util.Map<String, String> body = new java.util.HashMap<>();
        body.put("msgID", msgId);
        body.put("msgType", "100");
        body.put("msgCentent", text);
        body.put("chatType", "1");
        body.put("channelId", "channel-1");
        body.put("chatID", "chat-1");
        return body;
    }

    @Test
    public void receivesOfflineAndLiveMessagesIntoTheStore() throws Exception {
        server.deliver("staff-1", USER, message("m-offline", "sent while away"));
        start();
        awaitPacket("0002");
        Context context = RuntimeEnvironment.getApplication();
        await("offline message stored", () -> DataBaseManager.existMessageByMsgId(context, "m-offline"));
        server.deliver("staff-1", USER, message("m-live", "hello"));
        await("live message stored", () -> DataBaseManager.existMessageByMsgId(context, "m-live"));
        assertEquals(2, DataBaseManager.queryUnReadCount(context, "channel-1"));
        // outside the app the live message is shown as a notification
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        await("notified", () -> !shadowOf(nm).getAllNotifications().isEmpty());

        // deleting a message (the chat's long-press menu) removes it and its unread count
        DataBaseManager.deleteMessageByMsgId(context, "m-offline");
        assertTrue(!DataBaseManager.existMessageByMsgId(context, "m-offline"));
        assertEquals(1, DataBaseManager.queryUnReadCount(context, "channel-1"));
    }

    @Test
    public void sentMessageIsAcknowledgedRecalledAndReadByThePeer() throws Exception {
        start();
        awaitPacket("0002");
        Context context = RuntimeEnvironment.getApplication();
        MsgEntity mine = new MsgEntity();
        mine.setMsgId("my-1");
        mine.setMsgType("100");
        mine.setMsgContent("are you there?");
        mine.setChatType("1");
        mine.setChannelId("channel-1");
        mine.setFrom(USER);
        mine.setTo("staff-1");
        mine.setMsgStatus(1);
        mine.setReadState(1);
        ChatManager.getInstance().saveAndEnqueueMessage(new ConversationEntity(), mine);
        awaitPacket("0001");
        await("acknowledged as sent", () -> latest(context).getMsgStatus() == 3);
        assertEquals(1, server.box("staff-1").size());

        // recall: a 150 message naming the sent one
        MsgEntity recall = new MsgEntity();
        recall.setMsgType("150");
        recall.setMsgContent("{\"msgID\":\"my-1\"}");
        recall.setChatType("1");
        recall.setChannelId("channel-1");
        recall.setTo("staff-1");
        MsgCancelHelper.sendCancelPacket(recall, mine);
        await("recalled", () -> "229".equals(latest(context).getMsgType()));
        assertTrue(server.isRecalled("my-1"));

        // the peer's read receipt marks our message read
        java.util.Map<String, String> receipt = new java.util.HashMap<>();
        receipt.put("chatType", "1");
        receipt.put("channelId", "channel-1");
        receipt.put("msgVersion", "10");
        receipt.put("from", "staff-1");
        server.push(USER, "0040", receipt);
        await("read by the peer", () -> latest(context).getReadFlag() == 1);
    }

    static MsgEntity latest(Context context) {
        return DataBaseManager.queryLatestMessage(context, "channel-1");
    }

    @Test
    public void aConnectionDroppedByTheServerIsReconnectedByTheAlarm() throws Exception {
        YXBaseChatService service = start();
        awaitPacket("0002");
        server.disconnect(USER);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE));
        boolean[] alarmed = new boolean[1];
        await("reconnected", () -> {
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            if (alarm != null) {
                alarmed[0] |= "intent.action.reconnect".equals(shadowOf(alarm.operation).getSavedIntent().getAction());
                alarms.fireAlarm(alarm);
            }
            return server.isOnline(USER);
        });
        assertTrue("no reconnect alarm", alarmed[0]);
    }

    @Test
    public void theAppsChatLoginStartsTheManifestsChatServiceAndChatOpensTheChatScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host signs the chat in (SuningActivity.loginYunXin, YunXinConfig.login)
        YunXinUtils.login(app);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(1, app.getPackageManager().queryIntentServices(intent, 0).size());
        controller = Robolectric.buildService(ChatService.class, intent).create();
        controller.startCommand(0, 1);
        assertEquals(SESSION, awaitPacket("0006").getAsJsonObject("head").get("sid").getAsString());
        await("online", () -> server.isOnline(USER));

        // the union messages' chat entry (ChatLauncher) opens the chat screen of the manifest
        YunXinUtils.launchChatActivityByChannelId(app);
        assertEquals(1, app.getPackageManager().queryIntentActivities(shadowOf(app).getNextStartedActivity(), 0).size());
    }

    @Test
    public void aRejectedTokenEndsTheSession() throws Exception {
        server.addSession(USER, "another-session");
        YXBaseChatService service = start();
        awaitPacket("0006");
        // 2002: the token is no longer valid; the service stops and forgets the user
        await("session ended", () -> service.getUserInfo() == null && !ConnectionManager.getInstance().isConnected());
    }
}
