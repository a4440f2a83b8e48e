package com.galvedor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galvedor.lib.bean.AppInfo;
import com.galvedor.lib.callback.AckCallback;
import com.galvedor.lib.callback.PushCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Device-info gathering and the push switch upload, against a local server that stands behind the
 * gather hosts (reached as an HTTP proxy).
 */
@RunWith(RobolectricTestRunner.class)
public class PushGatherTest {
    HttpServer server;
    final List<String> requests = new CopyOnWriteArrayList<>();
    final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    volatile String answer = "{\"result\":\"success\"}";
    Application app;

    final PushCallback gatherCallback = new PushCallback() {
        public void onSuccess(String s) {
            results.add("ok " + s);
        }

        public void onFailure(String s) {
            results.add("fail " + s);
        }
    };
    final AckCallback switchCallback = new AckCallback() {
        public void onSuccess(String s) {
            results.add("ok " + s);
        }

        public void onFailure(String s) {
            results.add("fail " + s);
        }
    };

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getHost() + exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void gathersDeviceInfoAndPostsIt() throws Exception {
        AppInfo info = new AppInfo.Builder("APP1", 0, "token-1").setAppVersion("2.5.1").build();
        GalveDorManager.gatherAppInfo(app, info, gatherCallback);
        assertEquals("ok success", results.poll(10, TimeUnit.SECONDS));

        // the app's own start-up gathers under its code too: take this call's request
        String request = requests.stream().filter(r -> r.contains("APP1")).findFirst().get();
        assertTrue(request.startsWith("gather-pre.push.example/device/startup.do "));
        JSONObject body = new JSONObject(request.substring(request.indexOf(' ') + 1));
        assertEquals("APP1", body.getString("appCode"));
        assertEquals("token-1", body.getString("youMengToken"));
        assertEquals("2.5.1", body.getString("appVersion"));
        assertFalse(body.getString("curDeviceImei").isEmpty());
        assertEquals(info.curImei, body.getString("curDeviceImei"));
    }

    @Test
    public void switchIsPostedAndItsErrorsReported() throws Exception {
        GalveDorManager.setEnvConfig("xgpre");
        try {
            GalveDorManager.switchAppPush(app, "APP1", "token-1", "0", switchCallback);
            assertEquals("ok success", results.poll(10, TimeUnit.SECONDS));
        } finally {
            GalveDorManager.setEnvConfig("pre");
        }
        assertTrue(requests.contains(
                "gather-pre-xg.push.example/device/pushSwitch.do appCode=APP1&deviceType=1&deviceToken=token-1&pushSwitch=0"));

        GalveDorManager.switchAppPush(app, "", "token-1", "0", switchCallback);
        assertEquals("fail appCode 为空", results.poll());
        answer = "{\"result\":\"busy\"}";
        GalveDorManager.switchAppPush(app, "APP1", "token-1", "0", switchCallback);
        assertTrue(results.poll(10, TimeUnit.SECONDS).startsWith("fail 网络请求返回Code = 3"));
    }
}
