package com.mivaro.sastatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.mivaro.sastatistics.tools.PreferenceHelper;

/**
 * Event analytics: a session with page visits and custom events, sent as one batch to the local
 * analytics server when the app goes to the background.
 */
@RunWith(RobolectricTestRunner.class)
// The service is one per process: the voice case runs after the session case, as it leaves a session open and a batch
// queued, and the fragment case runs last, as its resume opens a session of its own.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EventAnalyticsTest {
    static final List<String> requests = new CopyOnWriteArrayList<>();

    @Test
    public void sessionEventsAreSentWhenTheAppGoesToTheBackground() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            requests.add(exchange.getRequestURI().getPath() + " " + URLDecoder.decode(new String(body, StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            byte[] answer = "{\"totalSendItems\":30,\"voiceSendItems\":5,\"ip\":\"127.0.0.1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty("sastatistics.server", "http://127.0.0.1:" + server.getAddress().getPort());
        Application app = RuntimeEnvironment.getApplication();
        try {
            StatisticsProcessor.init().enableLocation(false).setChannel("test-channel").start(app);
            StatisticsProcessor.onResume(app, "HomePage");
            StatisticsProcessor.setCustomEvent("brand-9", "2", "m-1");
            StatisticsProcessor.onPause(app, "", "", "");

            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                    android.os.Process.myPid(), null);
            info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            long end = System.currentTimeMillis() + 10000;
            while (upload() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            String batch = upload();
            assertTrue(String.valueOf(requests), batch != null);
            assertTrue(batch, batch.contains("test-channel"));
            assertTrue(batch, batch.contains("HomePage"));
            assertTrue(batch, batch.contains("brand-9|2m-1"));
            assertEquals(1, requests.stream().filter(r -> r.startsWith("/sa/setting.do")).count());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void voiceEntriesAreKeptWhenTheUploadFails() throws Exception {
        List<String> paths = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] answer = "{\"totalSendItems\":30,\"voiceSendItems\":1,\"ip\":\"127.0.0.1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/sa/upload.do") ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty("sastatistics.server", "http://127.0.0.1:" + server.getAddress().getPort());
        Application app = RuntimeEnvironment.getApplication();
        try {
            StatisticsProcessor.init().enableLocation(false).setChannel("test-channel").start(app);
            StatisticsProcessor.onResume(app, "HomePage");
            PreferenceHelper cache = PreferenceHelper.getInstance(app);
            long end = System.currentTimeMillis() + 10000;
            while (cache.getPreferences().getInt("voiceSendItems", 20) != 1 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            Thread.sleep(200);
            File voice = new File(app.getCacheDir(), "voice.amr");
            Files.write(voice.toPath(), "voice".getBytes(StandardCharsets.UTF_8));
            StatisticsProcessor.setVoiceFile(voice, "3");

            end = System.currentTimeMillis() + 10000;
            while (!paths.contains("/sa/upload.do") && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            Thread.sleep(500);
            String[] queue = cache.getString("sendQueue").split(",");
            String queued = cache.getString(queue[queue.length - 1]);
            assertTrue(paths + " " + queued, queued.contains("info_voice") && queued.contains(".amr|3"));
        } finally {
            server.stop(0);
        }
    }

    public static class FirstFragment extends android.app.Fragment {
    }

    public static class SecondFragment extends android.app.Fragment {
    }

    @Test
    public void whenFragmentsArePausedWithoutANameEachPageKeepsItsOwnName() {
        Application app = RuntimeEnvironment.getApplication();
        StatisticsProcessor.init().enableLocation(false).start(app);
        StatisticsProcessor.onResume(new FirstFragment());
        StatisticsProcessor.onResume(new SecondFragment());
        StatisticsProcessor.onPause(new FirstFragment(), "", "", "");
        String pages = PreferenceHelper.getInstance(app).getString("page");
        assertTrue(pages, pages.contains("EventAnalyticsTest.SecondFragment|"));
    }

    static String upload() {
        for (String request : requests) {
            if (request.startsWith("/sa/upload.do")) {
                return request;
            }
        }
        return null;
    }
}
