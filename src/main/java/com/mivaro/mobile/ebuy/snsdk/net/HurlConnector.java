package com.mivaro.mobile.ebuy.snsdk.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Lets the application supply the connections, OkHttp builders and calls the network stack uses.
 * openConnection may return null to fall back to URL.openConnection, and newClientBuilder null for
 * a default builder.
 */
public interface HurlConnector {

    HttpURLConnection openConnection(URL url) throws IOException;

    OkHttpClient.Builder newClientBuilder();

    Call newCall(OkHttpClient client, Request request);
}
