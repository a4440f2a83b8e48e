package com.mivaro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.HttpConnectionWrapper;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.SocketInstrumentation;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.httpclient.SNDefaultHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Monitoring of HttpURLConnection, OkHttp 2 and 3, HttpClient and sockets against a local server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
    String base;

    @Before
    public void setUp() throws Exception {
        MonitorTestServer.startMonitor(RuntimeEnvironment.getApplication());
        base = System.getProperty("cloudytrace.server");
    }

    @Test
    public void eachClientRecordsItsRequestAndTheBatchIsUploaded() throws Exception {
        URLConnection conn = SNInstrumentation.openConnection(new URL(base + "/api/url"));
        assertTrue(conn instanceof HttpConnectionWrapper);
        read(conn.getInputStream());

        com.squareup.okhttp.Response r2 = SNInstrumentation.newCall(new com.squareup.okhttp.OkHttpClient(),
                new com.squareup.okhttp.Request.Builder().url(base + "/api/ok2").build()).execute();
        assertEquals("ok", r2.body().string());

        // cleartext only: OkHttp 3.2 cannot read the trust manager of Robolectric's TLS provider
        okhttp3.OkHttpClient client3 = SNInstrumentation.newBuilder3()
                .connectionSpecs(java.util.Collections.singletonList(okhttp3.ConnectionSpec.CLEARTEXT)).build();
        okhttp3.Response r3 = SNInstrumentation.newCall3(client3,
                new okhttp3.Request.Builder().url(base + "/api/ok3").build()).execute();
        assertEquals("ok", r3.body().string());

        HttpResponse r4 = SNInstrumentation.execute(SNDefaultHttpClient.init(), new HttpGet(base + "/api/hc"));
        assertEquals("ok", EntityUtils.toString(r4.getEntity()));

        for (String path : new String[]{"/api/url", "/api/ok2", "/api/ok3", "/api/hc"}) {
            HttpInformationEntry entry = find(SNInstrumentation.mHttpInfoList, base + path);
            assertNotNull(path, entry);
            assertEquals(path, "200", entry.getStatusCode());
            // the trace header reached the server
            assertTrue(path, MonitorTestServer.traceIds.contains(entry.getHiro_trace_id()));
        }
        // lookups are timed by the OkHttp 3 Dns wrapper and by the HttpClient connection operator
        assertTrue(find(SNInstrumentation.mHttpInfoList, base + "/api/ok3").dnsEnd > 0);
        assertTrue(find(SNInstrumentation.mHttpInfoList, base + "/api/hc").dnsEnd > 0);

        StatisticsService.getInstance().getHandler().sendEmptyMessage(1);
        MonitorTestServer.await(() -> MonitorTestServer.upload("run") != null);
        String data = MonitorTestServer.upload("run").get("data");
        assertTrue(data, data.contains("ok2") && data.contains("api\\/hc"));
    }

    @Test
    public void failedRequestIsRecordedAsError() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        URLConnection conn = SNInstrumentation.openConnection(new URL("http://127.0.0.1:" + closedPort + "/api/down"));
        try {
            conn.getInputStream();
            throw new AssertionError("connected to a closed port");
        } catch (IOException expected) {
        }
        HttpInformationEntry entry = find(SNInstrumentation.mEHttpInfoList, "http://127.0.0.1:" + closedPort + "/api/down");
        assertEquals("199", entry.getExceptionCode());

        StatisticsService.getInstance().getHandler().sendEmptyMessage(16);
        MonitorTestServer.await(() -> MonitorTestServer.upload("httpError") != null);
        assertEquals("199", new JSONObject(MonitorTestServer.upload("httpError").get("data")).getString("exceptionCode"));
    }

    @Test
    public void socketReadsAndWritesAreMeasured() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", new URL(base).getPort())) {
            SocketInstrumentation.getOutputStream(socket).write("GET /api/socket HTTP/1.0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            int n = SocketInstrumentation.getInputStream(socket).read(new byte[256]);
            assertTrue(n > 0);
        }
        String records = SNInstrumentation.mSocketList.toString();
        assertTrue(records, records.contains("|WRITE|28|") && records.contains("|READ|"));

        StatisticsService.getInstance().getHandler().sendEmptyMessage(2);
        MonitorTestServer.await(() -> MonitorTestServer.upload("socket") != null);
        assertTrue(MonitorTestServer.upload("socket").get("data").contains("|WRITE|28|"));
    }

    @Test
    public void monitoredBodyCutShortFailsTheCall() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            Thread answer = new Thread(() -> {
                while (true) {
                    try (Socket socket = server.accept()) {
                        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream()));
                        while (!in.readLine().isEmpty()) {
                        }
                        // the connection closes after 2 of the 10 bytes announced
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 10\r\n\r\nok".getBytes(StandardCharsets.US_ASCII));
                    } catch (IOException closed) {
                        return;
                    }
                }
            });
            answer.start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/api/cut";
            try {
                SNInstrumentation.newCall(new com.squareup.okhttp.OkHttpClient(), new com.squareup.okhttp.Request.Builder().url(url).build()).execute();
                throw new AssertionError("OkHttp 2 served a body cut short");
            } catch (IOException expected) {
            }
            okhttp3.OkHttpClient client3 = SNInstrumentation.newBuilder3()
                    .connectionSpecs(java.util.Collections.singletonList(okhttp3.ConnectionSpec.CLEARTEXT)).build();
            try {
                SNInstrumentation.newCall3(client3, new okhttp3.Request.Builder().url(url).build()).execute();
                throw new AssertionError("OkHttp 3 served a body cut short");
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void monitoredBodyFindsTheFirstOfSeveralBytes() throws Exception {
        com.squareup.okhttp.Response r2 = SNInstrumentation.newCall(new com.squareup.okhttp.OkHttpClient(),
                new com.squareup.okhttp.Request.Builder().url(base + "/api/ok2").build()).execute();
        assertEquals(1, r2.body().source().indexOfElement(okio.ByteString.encodeUtf8("xk")));
        okhttp3.OkHttpClient client3 = SNInstrumentation.newBuilder3()
                .connectionSpecs(java.util.Collections.singletonList(okhttp3.ConnectionSpec.CLEARTEXT)).build();
        okhttp3.Response r3 = SNInstrumentation.newCall3(client3, new okhttp3.Request.Builder().url(base + "/api/ok3").build()).execute();
        assertEquals(1, r3.body().source().indexOfElement(okio.ByteString.encodeUtf8("xk")));
    }

    @Test
    public void monitoredBodyKeepsItsLengthOnceRead() throws Exception {
        com.squareup.okhttp.Response r2 = SNInstrumentation.newCall(new com.squareup.okhttp.OkHttpClient(),
                new com.squareup.okhttp.Request.Builder().url(base + "/api/ok2").build()).execute();
        assertEquals("ok", r2.body().string());
        assertEquals(2, r2.body().contentLength());
        okhttp3.OkHttpClient client3 = SNInstrumentation.newBuilder3()
                .connectionSpecs(java.util.Collections.singletonList(okhttp3.ConnectionSpec.CLEARTEXT)).build();
        okhttp3.Response r3 = SNInstrumentation.newCall3(client3, new okhttp3.Request.Builder().url(base + "/api/ok3").build()).execute();
        assertEquals("ok", r3.body().string());
        assertEquals(2, r3.body().contentLength());
    }

    static HttpInformationEntry find(List<HttpInformationEntry> list, String url) {
        synchronized (list) {
            for (HttpInformationEntry entry : list) {
                if (url.equals(entry.getRequestHostUrl())) {
                    return entry;
                }
            }
        }
        return null;
    }

    static void read(InputStream in) throws IOException {
        while (in.read(new byte[1024]) > 0) {
        }
        in.close();
    }
}
