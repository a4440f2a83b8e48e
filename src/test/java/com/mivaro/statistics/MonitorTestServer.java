package com.mivaro.statistics;

import com.mivaro.statistics.tools.DatabaseHelper;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.StatisticsService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The monitor's server on 127.0.0.1 for the tests ("cloudytrace.server" points the monitor at it),
 * and a fresh start of the singleton monitor for each test.
 */
public final class MonitorTestServer {
    public static final List<Map<String, String>> uploads = new CopyOnWriteArrayList<>();
    public static final List<String> paths = new CopyOnWriteArrayList<>();
    /** The trace id header of each request, in order. */
    public static final List<String> traceIds = new CopyOnWriteArrayList<>();
    public static volatile int uploadStatus = 200;
    public static volatile String settings = "{\"collectionStrategy\":1,\"testMode\":1,\"netCheck\":0}";
    static HttpServer server;

    public static String start() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                paths.add(exchange.getRequestURI().toString());
                traceIds.add(String.valueOf(exchange.getRequestHeaders().getFirst("hiro_trace_id")));
                byte[] body = readAll(exchange.getRequestBody());
                int code = 200;
                String answer = "ok";
                if (path.equals("/setting.do")) {
                    answer = settings;
                } else if (path.equals("/upload.do")) {
                    uploads.add(parseForm(new String(body, StandardCharsets.UTF_8)));
                    code = uploadStatus;
                } else if (path.equals("/logfile.do")) {
                    Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
                    form.put("type", "logfile");
                    form.put("size", String.valueOf(body.length));
                    uploads.add(form);
                    code = uploadStatus;
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(code, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("cloudytrace.server", url);
        return url;
    }

    /** A fresh monitor for this test's application, started with the test settings. */
    public static void startMonitor(android.content.Context app) throws Exception {
        start();
        resetMonitor();
        settings = "{\"collectionStrategy\":1,\"testMode\":1,\"netCheck\":0}";
        CloudytraceStatisticsProcessor.setAppKey("test-key").enableLocation(false).enableNativeCrash(false).start(app);
        await(() -> upload("sys") != null);
        uploads.clear();
        paths.clear();
        traceIds.clear();
    }

    /** Forgets the monitor of an earlier test, so the next start uses this test's application. */
    public static void resetMonitor() throws Exception {
        set(StatisticsService.getInstance(), "closeButton", null);
        set(StatisticsService.getInstance(), "context", null);
        set(StatisticsService.getInstance(), "settings", new com.mivaro.statistics.settings.StatisticsSettings());
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        uploads.clear();
        paths.clear();
        traceIds.clear();
        uploadStatus = 200;
        SNInstrumentation.mHttpInfoList.clear();
        SNInstrumentation.mRHttpInfoList.clear();
        SNInstrumentation.mEHttpInfoList.clear();
        SNInstrumentation.mWebViewInfoList.clear();
        SNInstrumentation.mJsErrorList.clear();
        SNInstrumentation.mSocketList.clear();
    }

    static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    public static Map<String, String> upload(String type) {
        for (Map<String, String> form : uploads) {
            if (type.equals(form.get("type"))) {
                return form;
            }
        }
        return null;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // work handed to the main thread (the monitor's handler) runs too
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        if (body == null) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private MonitorTestServer() {
    }
}
