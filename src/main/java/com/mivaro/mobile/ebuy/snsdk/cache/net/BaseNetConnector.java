/*
 * Downloads the bytes behind a URL with HttpURLConnection, following up to five 301/302 redirects
 * by hand. A 2xx answer yields a CacheEntry with status, Content-Type, elapsed milliseconds and
 * body. Any other status yields a CacheEntry holding only the code, and a caught exception or
 * error yields null after logging.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.net;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @classname BaseNetConnector 该类是网络请求的类，主要提供用该方法去抓取链接的数据
 *
 */

public class BaseNetConnector implements NetConnector {

    /*
     * 传入数据，实时去拿数据
     */
    @Override
    public CacheEntry fetch(String key) {
        InputStream is = null;
        try {
            // Timing starts before the first connect, so the download time includes connecting and
            // every redirect.
            long s = System.currentTimeMillis();

            HttpURLConnection conn = connectUrl(key);
            int timeCount = 0;
            int responseCode = conn.getResponseCode();
            while (responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                    responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                // Trace: redirects one to five pass with timeCount 0 to 4; a sixth sees 5 and
                // breaks, leaving a 3xx code that the range check below reports as an error.
                if (timeCount++ >= 5) {
                    break;
                }
                String newUrl = conn.getHeaderField("Location");
                // A redirect without a Location header stops the loop the same way, returning the
                // 3xx code as an error entry.
                if (TextUtils.isEmpty(newUrl)) {
                    break;
                }
                conn.disconnect();
                conn = connectUrl(newUrl);
                responseCode = conn.getResponseCode();
            }
            if (responseCode < 200 || responseCode > 299) {
                SuningLog.e("BaseNetConnector", "connect error, responseCode : " + responseCode);
                return new CacheEntry(responseCode);
            }
            is = conn.getInputStream();
            String mime = conn.getHeaderField("Content-Type");
            byte[] bts = readStream(is);
            long downloadTime = System.currentTimeMillis() - s;
            return new CacheEntry(responseCode, mime, downloadTime, bts);
        } catch (IOException e) {
            SuningLog.w("BaseNetConnector", e);
        } catch (Exception e) {
            SuningLog.e("BaseNetConnector", e);
        } catch (OutOfMemoryError e) {
            SuningLog.e("BaseNetConnector", e);
            System.gc();
        } catch (NoClassDefFoundError e) {
            SuningLog.e("BaseNetConnector", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    SuningLog.w("BaseNetConnector", e);
                }
            }
        }
        // Reached only after a caught exception or error, so null means the request failed without
        // a usable status code.
        return null;
    }

    /*
     * 把流写入到缓存Buffer
     */
    private byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Copies in 8196-byte chunks until read returns -1, so the whole body is held in memory at
        // once.
        byte[] buffer = new byte[8196];
        int len;
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        baos.flush();
        baos.close();
        return baos.toByteArray();
    }

    /*
     * 建立HttpURLConnection连接
     */
    private HttpURLConnection connectUrl(String key) throws IOException {
        HttpURLConnection conn = openConnection(new URL(key));
        // Connect and read each time out after 10 seconds; a timeout surfaces as an IOException,
        // and fetch then returns null.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoInput(true);
        conn.connect();

        return conn;
    }

    /*
     * 返回HttpURLConnection
     */
    public HttpURLConnection openConnection(URL url) throws IOException {
        // Public and non-final, so a subclass can supply its own connection for a URL.
        return (HttpURLConnection) url.openConnection();
    }

}
