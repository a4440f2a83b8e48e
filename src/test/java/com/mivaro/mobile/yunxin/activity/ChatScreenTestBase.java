package com.mivaro.mobile.yunxin.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.service.ebuy.SvcTestApp;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.stub.backend.BackendStub;
import com.mivaro.stub.im.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Chat-screen tests: a signed-in buyer, the chat-server stand-in and the backend stand-in on a fresh data folder. */
public abstract class ChatScreenTestBase {
    protected static final String USER = "7000000001";
    protected static final String SESSION = "session-1";
    protected static final String CHANNEL = "channel-1";
    static int port;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Path data;
    protected BackendStub backend;
    protected ImServer server;
    protected Context context;

    @Before
    public void startServers() throws Exception {
        data = folder.getRoot().toPath();
        // the chat database helper is a process-wide singleton: each test starts with a fresh database
        java.lang.reflect.Field helper = com.mivaro.mobile.yunxin.common.database.YunxinDatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        // the chat server's sign-in answers (token, chat config) come with the stand-in
        Path start = java.nio.file.Paths.get("stubs/im-server/data");
        try (java.util.stream.Stream<Path> files = Files.walk(start)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(start.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to);
                }
            }
        }
        backend = BackendStub.shared(data);
        backend.useData(data);
        if (port == 0) {
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        server = new ImServer(port).start();
        server.addSession(USER, SESSION);
        System.setProperty("yunxin.im.host", "127.0.0.1");
        System.setProperty("yunxin.im.port", String.valueOf(server.port()));
        context = RuntimeEnvironment.getApplication();
        // the app starts the behaviour statistics the screens' clicks report to
        com.mivaro.sastatistics.StatisticsProcessor.init().start(RuntimeEnvironment.getApplication());
        UserService users = ((SvcTestApp) context).getUserService();
        UserInfo info = new UserInfo();
        info.custNum = USER;
        info.userId = USER;
        info.userName = "buyer";
        info.nickName = "Buyer";
        users.setUserInfo(info);
        users.setLoginState(true);
        context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE).edit()
                .putString("user_id", USER).putString("session_id", SESSION).commit();
    }

    protected org.robolectric.android.controller.ServiceController<com.mivaro.mobile.yunxin.service.ChatService> chatService;

    /** The host signs the chat in (YunXinUtils.login) and the chat service it starts comes online. */
    protected void signInChat() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.mivaro.yunxin.main.config.YunXinUtils.login(app);
        Intent intent = shadowOf(app).getNextStartedService();
        chatService = org.robolectric.Robolectric.buildService(com.mivaro.mobile.yunxin.service.ChatService.class, intent).create();
        chatService.startCommand(0, 1);
        await("chat online", () -> server.isOnline(USER));
    }

    @After
    public void stopServers() {
        if (chatService != null) {
            chatService.destroy();
        }
        server.stop();
        System.clearProperty("yunxin.im.host");
        System.clearProperty("yunxin.im.port");
    }

    /** The stand-in answers https://host/path (and http) with this text. */
    protected void reply(String host, String path, String body) throws IOException {
        Path file = data.resolve(host + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, body);
    }

    /** Runs the main looper (the network threads work meanwhile) until the condition holds. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen started (within 3 s of looper time), or null. */
    protected static Intent nextStarted() {
        for (int i = 0; i < 30; i++) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** The first packet with this command the chat server received. */
    protected JsonObject awaitPacket(String cmd) throws InterruptedException {
        JsonObject[] found = new JsonObject[1];
        await("packet " + cmd, () -> {
            try {
                found[0] = server.nextReceived(cmd, 5);
            } catch (InterruptedException e) {
                return false;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A customer-service conversation stored for the channel, as the chat core keeps it. */
    protected ConversationEntity storeConversation(String channelId, String name) {
        ConversationEntity c = new ConversationEntity();
        c.setChannelId(channelId);
        c.setContactId("staff-1");
        c.setContactName(name);
        c.setChatId("chat-1");
        c.setCompanyId("c-1");
        c.setConversationType(0);
        DataBaseManager.addConversation(context, c, true);
        return c;
    }

    /** A touch of this kind on the view, as a finger gives it. */
    protected static void touch(View view, int action) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    /** All visible texts under the view. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
