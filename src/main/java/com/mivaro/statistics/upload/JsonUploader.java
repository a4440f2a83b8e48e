package com.mivaro.statistics.upload;

import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsLog;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts the monitor's data to its server. Every batch is a form post of the app key, the data
 * type, the system info and the data. The server is "cloudytrace.shop.example" in production
 * (urlsitOrprd 1) and "cloudytrace.shoptest.example" otherwise; the system property
 * "cloudytrace.server" replaces it.
 */
public class JsonUploader {

    /** Answer of a request whose response the caller reads itself. */
    public interface ResponseHandler2 {
        void onResponse(HttpResponse response) throws IOException;

        void onRequestFailed();
    }

    private static final int TIMEOUT = 15000;
    private static volatile int urlMode = 1;

    public static String serverUrl(int urlsitOrprd) {
        urlMode = urlsitOrprd;
        String server = System.getProperty("cloudytrace.server");
        if (!TextUtils.isEmpty(server)) {
            return server;
        }
        return urlsitOrprd == 1 ? "https://cloudytrace.shop.example" : "https://cloudytrace.shoptest.example";
    }

    static String uploadUrl() {
        return serverUrl(urlMode) + "/upload.do";
    }

    static DefaultHttpClient newClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        return client;
    }

    /** Posts one batch; true when the server answered 200. Empty data counts as sent. */
    static boolean post(String url, String type, String sysInfo, String data, String appKey) {
        if (TextUtils.isEmpty(data)) {
            return true;
        }
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("appKey", appKey == null ? "" : appKey));
        form.add(new BasicNameValuePair("type", type));
        form.add(new BasicNameValuePair("sys", sysInfo == null ? "" : sysInfo));
        form.add(new BasicNameValuePair("data", data));
        DefaultHttpClient client = newClient();
        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
            HttpResponse response = client.execute(post);
            int code = response.getStatusLine().getStatusCode();
            EntityUtils.toString(response.getEntity());
            StatisticsLog.debugLog("upload " + type + " -> " + code);
            return code == 200;
        } catch (Exception e) {
            StatisticsLog.logFailure("upload " + type + " failed: " + e);
            return false;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    public static boolean sendAcs(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "acs", sysInfo, data, appKey);
    }

    public static boolean sendAdr(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "adr", sysInfo, data, appKey);
    }

    public static boolean sendAjax(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "ajax", sysInfo, data, appKey);
    }

    public static boolean sendAnr(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "anr", sysInfo, data, appKey);
    }

    public static boolean sendBusi(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "busi", sysInfo, data, appKey);
    }

    public static boolean sendCodePerf(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "codePerf", sysInfo, data, appKey);
    }

    public static boolean sendCrash(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "crash", sysInfo, data, appKey);
    }

    /** Uploads a zipped log directory as the request body. */
    public static boolean uploadLogFile(String sysInfo, File zipFile, String appKey) {
        DefaultHttpClient client = newClient();
        try {
            HttpPost post = new HttpPost(serverUrl(urlMode) + "/logfile.do?appKey=" + URLEncoder.encode(appKey == null ? "" : appKey, "UTF-8")
                    + "&name=" + URLEncoder.encode(zipFile.getName(), "UTF-8")
                    + "&sys=" + URLEncoder.encode(sysInfo == null ? "" : sysInfo, "UTF-8"));
            post.setEntity(new FileEntity(zipFile, "application/zip"));
            HttpResponse response = client.execute(post);
            EntityUtils.toString(response.getEntity());
            return response.getStatusLine().getStatusCode() == 200;
        } catch (Exception e) {
            StatisticsLog.logFailure("log file upload failed: " + e);
            return false;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /** Asks the server for the collection settings; SettingsCallback stores them. */
    public static void fetchSettings(String appKey, int urlsitOrprd) {
        JsonUploader uploader = new JsonUploader();
        ResponseHandler2 handler = new SettingsCallback(uploader);
        DefaultHttpClient client = newClient();
        try {
            HttpResponse response = client.execute(new HttpGet(serverUrl(urlsitOrprd) + "/setting.do?appKey="
                    + URLEncoder.encode(appKey == null ? "" : appKey, "UTF-8")));
            handler.onResponse(response);
        } catch (Exception e) {
            StatisticsLog.logFailure("settings request failed: " + e);
            handler.onRequestFailed();
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
