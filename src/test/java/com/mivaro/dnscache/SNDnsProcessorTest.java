package com.mivaro.dnscache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.mivaro.dnscache.model.DnsEntry;
import com.mivaro.dnscache.model.DnsResult;
import com.mivaro.dnscache.rank.HostRanker;
import com.mivaro.dnscache.report.StatisticsReporter;
import com.mivaro.dnscache.stat.DnsRequestStat;
import com.mivaro.dnscache.stat.DomainStat;
import com.mivaro.stub.backend.BackendStub;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HTTP DNS against a local server that answers the config call (/config) and the lookups
 * (/id/.../name/<host>, the endpoint for hosts the local DNS does not know).
 */
@RunWith(RobolectricTestRunner.class)
public class SNDnsProcessorTest {
    static final String HOST = "dnscache-test.invalid";
    /** Not in the config: its lookups fail with HTTP 500. */
    static final String FAILING = "dnscache-fail.invalid";
    static HttpServer server;
    static final List<String> calls = new CopyOnWriteArrayList<>();
    static final List<String> diffs = new CopyOnWriteArrayList<>();
    static final List<Object[]> reports = new CopyOnWriteArrayList<>();
    Application app;

    @Before
    public void initDns() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                calls.add(path);
                String body = "pong";
                int code = 200;
                if (path.equals("/config")) {
                    body = "{\"HttpDns\":[{\"HttpDnsStart\":true,\"HttpDnsDomain\":[\"" + HOST + "\"],\"commonConfig\":\"{\\\"zdnsPerfer\\\":true}\"}]}";
                } else if (path.endsWith("/name/" + HOST)) {
                    body = "[{\"type\":\"A\",\"ttl\":60,\"rrs\":[\"127.0.0.1\",\"256.0.0.1\"]}]";
                } else if (path.contains("/name/")) {
                    code = 500;
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(code, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("dnscache.configUrl", base + "/config");
        System.setProperty("dnscache.httpdns", base);
        int configCalls = count("/config");
        SNDnsProcessor.Init(app, "area-test", true, false, (host, diff) -> diffs.add(host + "=" + diff));
        await(() -> count("/config") > configCalls && DnsCacheManager.initialized);
    }

    @Test
    public void lookupIsCachedAndServesOkHttp3() throws Exception {
        DnsCacheManager manager = DnsCacheManager.getInstance();
        manager.refreshAllDomains();
        await(() -> manager.dnsCache.peekDomain(HOST) != null && manager.pendingTasks.get(HOST) == null);
        int port = server.getAddress().getPort();
        int lookups = count("/name/" + HOST);

        DomainInfo[] infos = SNDnsProcessor.getDomainServerIp("http://" + HOST + "/ping");
        assertEquals("http://127.0.0.1/ping", infos[0].url);
        assertEquals("http://256.0.0.1/ping", infos[1].url);
        // the local DNS does not know the host, so the answers differ and the listener hears it
        assertTrue(diffs.contains(HOST + "=true"));
        assertTrue(SNDnsProcessor.getDnsDiffStatus("http://" + HOST + "/x"));

        // OkHttp3 reaches the host only through the HTTP DNS answer
        OkHttpClient client = new OkHttpClient.Builder().dns(SNDnsProcessor.getHttpDnsForOkhttp3())
                .connectionSpecs(Collections.singletonList(ConnectionSpec.CLEARTEXT)).build();
        String body = client.newCall(new Request.Builder().url("http://" + HOST + ":" + port + "/ping").build())
                .execute().body().string();
        assertEquals("pong", body);
        assertEquals(Collections.singletonList(InetAddress.getByName("127.0.0.1")),
                SNDnsProcessor.getHttpDnsForOkhttp3().lookup(HOST));
        assertEquals(lookups, count("/name/" + HOST));
        // hosts outside the config and https URLs are left to the system
        assertNull(SNDnsProcessor.getDomainServerIp("https://" + HOST + "/ping"));
        assertEquals("127.0.0.1", SNDnsProcessor.getHttpDnsForOkhttp3().lookup("localhost").get(0).getHostAddress());
    }

    @Test
    public void rankingByLatencyDropsUnreachableIps() {
        DnsCacheManager manager = DnsCacheManager.getInstance();
        new DnsUpdateTask(manager, true, HOST, HOST, false).run();
        DnsCacheManager.sortEnabled = true;
        try {
            new DnsUpdateTask(manager, false, HOST, HOST, false).run();
        } finally {
            DnsCacheManager.sortEnabled = false;
        }
        DomainInfo[] infos = SNDnsProcessor.getDomainServerIp("http://" + HOST + "/a");
        assertEquals(1, infos.length);
        assertEquals("http://127.0.0.1/a", infos[0].url);

        ArrayList<DnsEntry> entries = new ArrayList<>();
        for (String latency : new String[]{"200", "50", "", "100"}) {
            DnsEntry entry = new DnsEntry();
            entry.ip = "ip" + latency;
            entry.latency = latency;
            entries.add(entry);
        }
        HostRanker ranker = new HostRanker();
        ranker.rank(entries);
        assertEquals(Arrays.asList("ip50", "ip100", "ip200", "ip"), Arrays.asList(ranker.getHosts(entries)));
    }

    @Test
    public void failedLookupIsRetriedAtMostOncePerMinute() throws Exception {
        DnsCacheManager manager = DnsCacheManager.getInstance();
        int before = count("/name/" + FAILING);
        manager.requestUpdate(FAILING, true, false);
        await(() -> count("/name/" + FAILING) == before + 1);
        manager.requestUpdate(FAILING, true, false);
        Thread.sleep(300);
        assertEquals(before + 1, count("/name/" + FAILING));
        assertNull(manager.dnsCache.peekDomain(FAILING));
    }

    /** Without the test's setting, the config comes from the config host over HTTPS. */
    @Test
    public void defaultConfigIsFetchedOverHttps() throws Exception {
        BackendStub backend = BackendStub.shared(Paths.get("stubs/backend/sample"));
        String configUrl = System.clearProperty("dnscache.configUrl");
        try {
            DnsConfigLoader.fetchMaaConfig(app, true);
        } finally {
            System.setProperty("dnscache.configUrl", configUrl);
        }
        assertTrue(backend.requests().stream().anyMatch(r -> r.scheme().equals("https")
                && r.host().equals("config.example") && r.path().equals("/maa/getConfigByAreaAll.do")));
    }

    @Test
    public void cachedResultExpiresAfterItsTtl() {
        DnsResult result = new DnsResult();
        result.domain = "old.example";
        result.ttl = "60";
        result.timestamp = String.valueOf(System.currentTimeMillis() - 600_000);
        result.entries = new ArrayList<>(Collections.singletonList(new DnsEntry()));
        DnsCacheManager manager = DnsCacheManager.getInstance();
        manager.dnsCache.putDomain("old.example", result);
        assertNull(manager.dnsCache.getDomain("old.example", false));
        assertEquals(result, manager.dnsCache.getDomain("old.example", true));
    }

    @Test
    public void pauseLetsTheNextResumeFetchTheConfigAgain() throws Exception {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        DnsCacheManager.getInstance().needsResume = false;
        SNDnsProcessor.onPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        int configCalls = count("/config");
        SNDnsProcessor.onResume();
        await(() -> count("/config") == configCalls + 1);
        // without a pause in between, a resume does not fetch again
        SNDnsProcessor.onResume();
        Thread.sleep(300);
        assertEquals(configCalls + 1, count("/config"));
    }

    @Test
    public void backgroundReportsDomainAndRequestStatistics() throws Exception {
        Field clazz = StatisticsReporter.class.getDeclaredField("cloudytraceClass");
        Field method = StatisticsReporter.class.getDeclaredField("setCustomDataMethod");
        clazz.setAccessible(true);
        method.setAccessible(true);
        Object oldClass = clazz.get(null);
        Object oldMethod = method.get(null);
        clazz.set(null, SNDnsProcessorTest.class);
        method.set(null, SNDnsProcessorTest.class.getMethod("setCustomData", String.class, String.class, Object.class, boolean.class));
        try {
            DomainStat.register("stat.example");
            DomainStat.recordLocalDns("stat.example", true);
            DomainStat.recordLocalDns("stat.example", false);
            DomainStat.recordHttpDns("stat.example");
            DnsRequestStat.getInstance().incrementTotal();

            SNDnsProcessor.setHttpDnsOn(false);
            assertEquals(1, reportsOf("stat.example"));
            Map counts = (Map) findReport("stat.example")[2];
            assertEquals(Arrays.asList(1, 1, 1, 0), Arrays.asList(counts.get("hdnscs"), counts.get("ldnscs"), counts.get("ldnscf"), counts.get("hdnscf")));
            assertTrue(reports.stream().anyMatch(r -> "snmaahttpdns_hsrc".equals(r[1]) && ((Integer) ((Map) r[2]).get("tc")) > 0));
            // counters start again from zero, so nothing is sent for an idle domain
            SNDnsProcessor.setHttpDnsOn(true);
            SNDnsProcessor.setHttpDnsOn(false);
            assertEquals(1, reportsOf("stat.example"));
        } finally {
            SNDnsProcessor.setHttpDnsOn(true);
            clazz.set(null, oldClass);
            method.set(null, oldMethod);
        }
    }

    /** Stands where the statistics part's setCustomData is looked up. */
    public static void setCustomData(String module, String key, Object content, boolean immediately) {
        reports.add(new Object[]{module, key, content});
    }

    static Object[] findReport(String domain) {
        return reports.stream().filter(r -> r[2] instanceof Map && domain.equals(((Map) r[2]).get("domain"))).findFirst().orElse(null);
    }

    static long reportsOf(String domain) {
        return reports.stream().filter(r -> r[2] instanceof Map && domain.equals(((Map) r[2]).get("domain"))).count();
    }

    static int count(String pathPart) {
        return (int) calls.stream().filter(p -> p.contains(pathPart)).count();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
