package com.mivaro.mobile.ebuy.snsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.sun.net.httpserver.HttpServer;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningByteArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningFileTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * JSON tasks run through SuningCaller against a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class SuningNetTaskTest {
    HttpServer server;
    String base;
    final Map<String, String> seen = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            seen.put(path + " body", read(exchange.getRequestBody()));
            seen.put(path + " query", String.valueOf(exchange.getRequestURI().getQuery()));
            seen.put(path + " cookie", String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            seen.put(path + " ua", String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
            int status = 200;
            if (path.equals("/fail")) {
                status = 500;
            } else if (path.equals("/logon")) {
                exchange.getResponseHeaders().add("passport.login.flag", "1");
            } else if (path.equals("/moved")) {
                exchange.getResponseHeaders().add("Location", base + "/ok");
                status = 302;
            }
            byte[] out = "{\"code\":\"0\",\"data\":\"hello\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
        // cleartext only: OkHttp 3.2 cannot read the trust manager of Robolectric's TLS provider
        SuningCaller.getInstance().setHurlConnector(new HurlConnector() {
            @Override
            public HttpURLConnection openConnection(URL url) {
                return null;
            }

            @Override
            public OkHttpClient.Builder newClientBuilder() {
                return new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(ConnectionSpec.CLEARTEXT));
            }

            @Override
            public Call newCall(OkHttpClient client, okhttp3.Request request) {
                return client.newCall(request);
            }
        });
    }

    @After
    public void tearDown() {
        SuningCaller.getInstance().setOnTaskErrorListener(null);
        server.stop(0);
    }

    @Test
    public void jsonTaskPostsFormWithCookieAndDeliversParsedResult() throws Exception {
        SuningCaller.getInstance().addCookie(base + "/", "custno", "42");
        SuningNetResult result = run(new Task(base + "/ok", Request.Method.POST));

        assertTrue(result.isSuccess());
        assertEquals("hello", result.getData());
        assertEquals("a=x+y&b=", seen.get("/ok body"));
        assertTrue(seen.get("/ok cookie").contains("custno=42"));
        assertTrue(seen.get("/ok ua").contains("SNEBUY-APP"));
    }

    @Test
    public void byteArrayTaskDeliversRawBodyThroughRewrittenUrl() throws Exception {
        SuningCaller caller = SuningCaller.getInstance();
        caller.setHttpUrlModifier(url -> url.replace("/old", "/ok"));
        try {
            SuningNetResult result = run(new SuningByteArrayTask() {
                @Override
                public int getMethod() {
                    return Request.Method.GET;
                }

                @Override
                public String getUrl() {
                    return base + "/old";
                }

                @Override
                public List<NameValuePair> getRequestBody() {
                    return Collections.<NameValuePair>singletonList(new BasicNameValuePair("q", "1"));
                }

                @Override
                public SuningNetResult onNetResponse(Object response) {
                    return new BasicNetResult(true, new String((byte[]) response, StandardCharsets.UTF_8));
                }

                @Override
                public SuningNetResult onNetErrorResponse(SuningNetError error) {
                    return new BasicNetResult(false);
                }
            });
            assertEquals("{\"code\":\"0\",\"data\":\"hello\"}", result.getData());
            assertEquals("q=1", seen.get("/ok query"));
        } finally {
            caller.setHttpUrlModifier(null);
        }
    }

    @Test
    public void redirectIsFollowedWithGet() throws Exception {
        SuningNetResult result = run(new Task(base + "/moved", Request.Method.POST));

        assertTrue(result.isSuccess());
        assertEquals("hello", result.getData());
        assertEquals("", seen.get("/ok body"));
    }

    @Test
    public void httpErrorsBecomeSuningNetErrors() throws Exception {
        final SuningNetError[] reported = new SuningNetError[1];
        SuningCaller.getInstance().setOnTaskErrorListener(new SuningCaller.TaskErrorListener() {
            @Override
            public <T> void onTaskError(SuningNetTask<T> task, SuningNetError netError) {
                reported[0] = netError;
            }
        });

        SuningNetResult failed = run(new Task(base + "/fail", Request.Method.POST));
        assertFalse(failed.isSuccess());
        assertEquals(SuningNetError.ERROR_TYPE_SERVER, failed.getErrorCode());
        assertEquals("500", failed.getErrorMessage());
        assertNotNull(reported[0]);
        assertEquals(500, reported[0].statusCode);

        SuningNetResult logon = run(new Task(base + "/logon", Request.Method.POST));
        assertEquals(SuningNetError.ERROR_TYPE_NEED_LOGON, logon.getErrorCode());

        server.stop(0);
        SuningNetResult offline = run(new Task(base + "/ok", Request.Method.POST));
        assertEquals(SuningNetError.ERROR_TYPE_NETWORK, offline.getErrorCode());
    }

    @Test
    public void jsonTaskThroughOkHttpSendsStoredCookies() throws Exception {
        SuningCaller caller = SuningCaller.getInstance();
        caller.setOk3Enabled(true);
        try {
            caller.addCookie(base + "/", "token", "t1");
            SuningNetResult result = run(new Task(base + "/ok", Request.Method.GET));
            assertTrue(result.isSuccess());
            assertTrue(seen.get("/ok cookie").contains("token=t1"));
        } finally {
            caller.setOk3Enabled(false);
        }
    }

    @Test
    public void fileTaskUploadsMultipartWithProgress() throws Exception {
        final File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "file-content".getBytes(StandardCharsets.UTF_8));
        final SuningNetResult[] result = new SuningNetResult[1];
        final long[] progress = new long[2];
        SuningFileTask task = new SuningFileTask() {
            @Override
            public SuningNetResult onNetResponse(JSONObject jsonObject) {
                return new BasicNetResult(true, jsonObject.optString("data"));
            }

            @Override
            public SuningNetResult onNetErrorResponse(int errorCode, String errorMsg) {
                return new BasicNetResult(errorCode, errorMsg);
            }

            @Override
            public String getUrl() {
                return base + "/upload";
            }

            @Override
            public List<NameValuePair> getPostTextList() {
                return Collections.<NameValuePair>singletonList(new BasicNameValuePair("kind", "avatar"));
            }

            @Override
            public List<File> getPostFileList() {
                return Collections.singletonList(file);
            }
        };
        task.setProgressListener(new SuningFileTask.ProgressListener() {
            @Override
            public void onProgress(long written, long total, boolean done) {
                progress[0] = written;
                progress[1] = done ? 1 : 0;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        task.setOnResultListener(new SuningFileTask.OnResultListener() {
            @Override
            public void onResult(SuningFileTask t, SuningNetResult r) {
                result[0] = r;
            }
        });
        task.execute();
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(result[0].isSuccess());
        String body = seen.get("/upload body");
        assertTrue(body.contains("name=\"kind\"") && body.contains("avatar"));
        assertTrue(body.contains("filename=\"" + file.getName() + "\"") && body.contains("file-content"));
        assertEquals(body.length(), progress[0]);
        assertEquals(1, progress[1]);
    }

    private SuningNetResult run(SuningNetTask<?> task) throws InterruptedException {
        final SuningNetResult[] result = new SuningNetResult[1];
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult r) {
                result[0] = r;
            }
        });
        task.execute();
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no result", result[0]);
        assertFalse(task.isRunning());
        return result[0];
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static class Task extends SuningJsonTask {
        final String url;
        final int method;

        Task(String url, int method) {
            this.url = url;
            this.method = method;
        }

        @Override
        public int getMethod() {
            return method;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public List<NameValuePair> getRequestBody() {
            return java.util.Arrays.<NameValuePair>asList(new BasicNameValuePair("a", "x y"), new BasicNameValuePair("b", null));
        }

        @Override
        public SuningNetResult onNetResponse(JSONObject response) {
            return new BasicNetResult(true, response.optString("data"));
        }

        @Override
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            return new BasicNetResult(error.errorType, String.valueOf(error.statusCode));
        }
    }
}
