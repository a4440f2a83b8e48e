/*
 * Supplies the HurlConnector hooks that the network layer uses to open URL connections, build
 * OkHttp clients and create calls. Each hook is routed through SNInstrumentation so traffic takes
 * its instrumented path. Every method first asks PatchProxy, and when a patch reports the call as
 * supported, the patch's result is cast and returned instead.
 */
package com.mivaro.mobile.microshop;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.SNDnsProcessor;
import com.mivaro.mobile.ebuy.snsdk.net.HurlConnector;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClientFactory implements HurlConnector {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SuningApplication application;
    /**
     * Set once at construction and read on every newClientBuilder call to decide whether the
     * SNDnsProcessor resolver is handed to the builder.
     */
    final boolean useHttpDns;

    HttpClientFactory(SuningApplication application, boolean useHttpDns) {
        this.application = application;
        this.useHttpDns = useHttpDns;
    }

    @Override
    public HttpURLConnection openConnection(URL url) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7072,
                new Class[]{URL.class}, HttpURLConnection.class);
        if (result.isSupported) {
            return (HttpURLConnection) result.result;
        }
        return (HttpURLConnection) SNInstrumentation.openConnection(url);
    }

    @Override
    public OkHttpClient.Builder newClientBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7073,
                new Class[0], OkHttpClient.Builder.class);
        if (result.isSupported) {
            return (OkHttpClient.Builder) result.result;
        }
        // When useHttpDns is false, null is passed in place of the resolver from
        // SNDnsProcessor.getHttpDnsForOkhttp3.
        return SNInstrumentation.newBuilder3(this.useHttpDns ? SNDnsProcessor.getHttpDnsForOkhttp3() : null);
    }

    @Override
    public Call newCall(OkHttpClient client, Request request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{client, request}, this, changeQuickRedirect, false,
                7074, new Class[]{OkHttpClient.class, Request.class}, Call.class);
        if (result.isSupported) {
            return (Call) result.result;
        }
        // The call is made from the caller's own client and request, so the DNS choice above only
        // applies when that client was built from a builder returned by newClientBuilder.
        return SNInstrumentation.newCall3(client, request);
    }
}
