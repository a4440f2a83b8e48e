package com.mivaro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Route selection: plain HTTP goes through the front proxy (the local server) when the proxy
 * answers faster than the host, which here refuses connections.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyRouteTest {
    String slowHost;

    @Before
    public void setUp() throws Exception {
        MonitorTestServer.startMonitor(RuntimeEnvironment.getApplication());
        try (ServerSocket socket = new ServerSocket(0)) {
            // not 127.0.0.1, where other services of this machine may listen on port 80 (the
            // OkHttp 3 proxy selector measures the host without its port)
            slowHost = "http://127.0.0.2:" + socket.getLocalPort();
        }
        MAAGlobal.setProxyParameter(System.getProperty("cloudytrace.server").substring("http://".length()));
        GlobalContext.setContext(RuntimeEnvironment.getApplication(), false, false, true, false, null);
    }

    @After
    public void tearDown() {
        MAAGlobal.setProxyParameter("");
        MAAGlobal.isMAA_START_PROXY = false;
        MAAGlobal.isMAAFilter = false;
        MAAGlobal.whiteList.clear();
        GlobalContext.Pause();
    }

    @Test
    public void fasterProxyCarriesEachClientsRequest() throws Exception {
        NetworkMonitorTest.read(SNInstrumentation.openConnection(new URL(slowHost + "/api/url")).getInputStream());
        // the route planner Android's DefaultHttpClient has (httpclient 4.0.1's default is not proxy-based)
        DefaultHttpClient httpClient = new DefaultHttpClient();
        httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        HttpResponse response = SNInstrumentation.execute(httpClient, new HttpGet(slowHost + "/api/hc"));
        EntityUtils.toString(response.getEntity());
        okhttp3.OkHttpClient client = SNInstrumentation.newBuilder3()
                .connectionSpecs(java.util.Collections.singletonList(okhttp3.ConnectionSpec.CLEARTEXT)).build();
        SNInstrumentation.newCall3(client, new okhttp3.Request.Builder().url(slowHost + "/api/ok3").build()).execute().body().string();

        // the proxy received absolute request URIs for the slow host
        for (String path : new String[]{"/api/url", "/api/hc", "/api/ok3"}) {
            assertTrue(path, MonitorTestServer.paths.contains(slowHost + path));
        }
        HttpInformationEntry entry = NetworkMonitorTest.find(SNInstrumentation.mHttpInfoList, slowHost + "/api/url");
        assertTrue(entry.toJson().getString("maaFast").equals(MAAGlobal.WHITE_FAST));
    }

    @Test
    public void hostsOutsideTheWhitelistGoDirect() throws Exception {
        MAAGlobal.isMAAFilter = true;
        MAAGlobal.whiteList.add("listed.shop.example");
        try {
            SNInstrumentation.openConnection(new URL(slowHost + "/api/direct")).getInputStream();
            throw new AssertionError("reached the refusing host");
        } catch (IOException expected) {
        }
        assertEquals(0, MonitorTestServer.paths.size());
    }

    @Test
    public void closedAccelerationGoesDirect() throws Exception {
        MAAGlobal.setProxyParameter("");
        try {
            SNInstrumentation.openConnection(new URL(slowHost + "/api/closed")).getInputStream();
            throw new AssertionError("reached the refusing host");
        } catch (IOException expected) {
        }
        assertEquals(0, MonitorTestServer.paths.size());
    }
}
