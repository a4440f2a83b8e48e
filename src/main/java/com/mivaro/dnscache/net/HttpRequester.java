package com.mivaro.dnscache.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET request to an HTTP DNS endpoint; data, when given, goes into the query string. Never
 * throws: a failure comes back as a response holding the exception.
 */
public class HttpRequester {
    private static final int TIMEOUT_MS = 10000;

    public static HttpResponse2 request(String url, Map<String, Object> data) {
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            StringBuilder fullUrl = new StringBuilder(url);
            if (data != null && !data.isEmpty()) {
                char sep = url.indexOf('?') < 0 ? '?' : '&';
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    fullUrl.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    sep = '&';
                }
            }
            conn = (HttpURLConnection) new URL(fullUrl.toString()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            return new HttpResponse2(code, out.toString("UTF-8"), System.currentTimeMillis() - start);
        } catch (Exception e) {
            return new HttpResponse2().fromException(e).withSpendTime(System.currentTimeMillis() - start);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
