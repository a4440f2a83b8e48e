/*
 * Holds the shared HTTP plumbing for the push uploads: a connectivity check, two entry points that
 * start the gather-info and switch threads, and the blocking doPost those threads call. doPost
 * checks its inputs, opens a configured POST connection through openConnection, writes the body
 * and reads the reply only on HTTP 200. Every outcome becomes a PushResult whose code callers
 * compare against 0. Past the input checks, streams and the connection are released in a finally
 * block.
 */
package com.galvedor.lib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.galvedor.lib.callback.AckCallback;
import com.galvedor.lib.callback.PushCallback;
import com.galvedor.lib.bean.AppInfo;
import com.galvedor.lib.bean.PushResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {
    /**
     * Returns true only when an active network exists, reports itself connected and is in state
     * CONNECTED. A null context returns false without touching system services.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            Logger.error("YXNetworkUtils", "[isNetworkAvailable] 传入 context 为空");
            return false;
        } else {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                    Logger.warn("YXNetworkUtils", "[isNetworkAvailable] 网络状态：" + info.getState());
                } else {
                    Logger.error("YXNetworkUtils", "[isNetworkAvailable] 网络无法连接");
                    return false;
                }
            }

            Logger.error("YXNetworkUtils", "[isNetworkAvailable] ConnectivityManager 为空");
            return false;
        }
    }

    /**
     * Returns at once, and the HTTP call and callback happen on a new GatherInfoThread. A null
     * receiver is only logged, since there is nothing to report to. A null AppInfo is reported
     * through onFailure on the caller's own thread.
     */
    public static void postGatherInfo(final Context context, final AppInfo appInfo, final PushCallback gatherInfoReceiver) {
        if (gatherInfoReceiver == null) {
            Logger.error("YXNetworkUtils", "[postYXGatherInfo] GalveDorGatherInfoReceiver 为空");
        } else if (appInfo == null) {
            Logger.error("YXNetworkUtils", "[postYXGatherInfo] YXAppInfo 为空，调用gatherInfoReceiver.onGatherInfoFailure()");
            gatherInfoReceiver.onFailure("invalid YXAppInfo");
        } else {
            Logger.info("YXNetworkUtils", "[postYXGatherInfo] 采集设备数据信息 appInfo = " + appInfo.toString());
            (new GatherInfoThread(appInfo, context, gatherInfoReceiver)).start();
        }
    }

    /**
     * Passes every argument straight to SwitchThread with no null checks, so a null listener only
     * fails once the thread tries to report.
     */
    public static void postSwitch(final Context context, final String appCode, final String deviceToken, final String pushSwitch, final AckCallback listener) {
        (new SwitchThread(appCode, deviceToken, pushSwitch, context, listener)).start();
    }


    private static PushResult buildResult(int code, String message) {
        return new PushResult(code, message);
    }

    /**
     * Blocks on the network, so it belongs off the main thread; the callers shown run it inside
     * worker threads. pushSwichFlag picks the Content-Type in openConnection. Codes: 0 with the
     * body on HTTP 200, 1 for an empty URL or content, 2 for no connection or a non-200 status,
     * and 4 with the exception text when anything throws.
     */
    static PushResult doPost(Context context, String urlStr, String content, int pushSwichFlag) {
        StringBuilder result = new StringBuilder();
        PushResult rst = null;
        PrintWriter out = null;
        BufferedReader in = null;

        if (TextUtils.isEmpty(urlStr)) {
            Logger.error("YXNetworkUtils", "[doPost] 连接 url 为空");
            rst = buildResult(1, "连接 url 为空");
            return rst;
        }

        if (TextUtils.isEmpty(content)) {
            Logger.error("YXNetworkUtils", "[doPost] 上传信息内容为空");
            rst = buildResult(1, "上传信息内容为空");
            return rst;
        }

        Logger.info("YXNetworkUtils", "[doPost] 连接 url = " + urlStr + ", param = " + content);
        HttpURLConnection conn = null;

        try {
            URL url = new URL(urlStr);
            Logger.info("YXNetworkUtils", "[doPost] 尝试 HTTP 连接");
            conn = openConnection(url, pushSwichFlag);
            if (conn == null) {
                Logger.warn("YXNetworkUtils", "[doPost] 无法创建 HttpURLConnection 连接");
                return buildResult(2, "无法创建 HttpURLConnection 连接");
            }

            // content is already known to be non-empty here, but a body made only of whitespace is
            // not written at all.
            if (!content.trim().equals("")) {
                out = new PrintWriter(conn.getOutputStream());
                out.print(content);
                out.flush();
            }

            // For non-200 statuses the body is never opened, so in stays null and the read loop
            // below is skipped.
            if (200 == conn.getResponseCode()) {
                in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            }

            String line;
            // readLine strips line breaks, so a multi-line body is joined into one string without
            // them.
            while (in != null && (line = in.readLine()) != null) {
                result.append(line);
            }

            Logger.warn("YXNetworkUtils", "[doPost] 尝试 HTTP 返回Code：" + conn.getResponseCode());
            Logger.warn("YXNetworkUtils", "[doPost] 尝试 HTTP 返回Message：" + conn.getResponseMessage());
            if (200 == conn.getResponseCode()) {
                rst = buildResult(0, result.toString());
            } else {
                // Example: a 404 with message Not Found becomes code 2 with message "404_Not
                // Found".
                rst = buildResult(2, conn.getResponseCode() + "_" + conn.getResponseMessage());
            }
        } catch (Exception e) {
            Logger.exception("YXNetworkUtils", "[doPost] 尝试网络连接发生错误：" + e);
            rst = buildResult(4, e.toString());
            // The finally block still runs after this return, closing any open streams and
            // disconnecting.
            return rst;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }

                if (in != null) {
                    in.close();
                }
            } catch (IOException closeError) {
                Logger.exception("YXNetworkUtils", "[doPost] 关闭网络发生错误：" + closeError);
            }

            if (conn != null) {
                conn.disconnect();
            }

        }

        return rst;
    }

    /**
     * Builds the POST connection but does not connect; the first stream or response-code call in
     * doPost opens it.
     */
    private static HttpURLConnection openConnection(URL url, int pushSwichFlag) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        // Chunk length 0 lets the library pick its default chunk size, so the body is streamed
        // without a Content-Length header.
        conn.setChunkedStreamingMode(0);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("Accept-Charset", "utf-8");
        // 1: form-encoded switch request, otherwise a JSON body
        if (pushSwichFlag == 1) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        } else {
            conn.setRequestProperty("Content-Type", "application/json");
        }

        conn.setUseCaches(false);
        // Both timeouts are 5000 ms, so a stalled server surfaces as an exception and reaches the
        // caller as code 4 from doPost.
        conn.setReadTimeout(5000);
        conn.setConnectTimeout(5000);
        return conn;
    }
}
