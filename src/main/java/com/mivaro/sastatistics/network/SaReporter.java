package com.mivaro.sastatistics.network;

import com.mivaro.sastatistics.tools.StatisticsLogger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Iterator;

/**
 * Sends the behaviour data (sys data, type data and the recorded voice files) to the analytics
 * server and fetches its settings. The server is chosen by the url mode the service stores
 * ("1" production, anything else test); the system property "sastatistics.server" replaces it.
 */
public class SaReporter {

    private static final String PRD_HOST = "sa.shop.example";
    private static final String SIT_HOST = "sa.shoptest.example";

    static String serverUrl(String urlMode, boolean isHttp) {
        String server = System.getProperty("sastatistics.server");
        if (server != null && server.length() > 0) {
            return server;
        }
        return (isHttp ? "http://" : "https://") + ("1".equals(urlMode) ? PRD_HOST : SIT_HOST);
    }

    /** Posts one batch; true when the server answered 200. */
    public boolean sendData(String sysData, String typeData, String voiceFilePaths, String urlMode, boolean isHttp) {
        try {
            StringBuilder body = new StringBuilder();
            body.append("sys=").append(URLEncoder.encode(sysData == null ? "" : sysData, "UTF-8"));
            body.append("&type=").append(URLEncoder.encode(typeData == null ? "" : typeData, "UTF-8"));
            if (voiceFilePaths != null && voiceFilePaths.length() > 0) {
                JSONObject files = new JSONObject(voiceFilePaths);
                Iterator<String> keys = files.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    File file = new File(files.getString(key));
                    if (file.exists()) {
                        body.append("&voice_").append(URLEncoder.encode(key, "UTF-8")).append('=')
                                .append(URLEncoder.encode(android.util.Base64.encodeToString(readFile(file), android.util.Base64.NO_WRAP), "UTF-8"));
                    }
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(urlMode, isHttp) + "/sa/upload.do").openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            conn.disconnect();
            StatisticsLogger.debug("sa upload response " + code);
            return code == 200;
        } catch (Exception e) {
            StatisticsLogger.error("sa upload failed: " + e);
            return false;
        }
    }

    /** The settings object, or null when the request or the JSON fails. */
    public JSONObject fetchSettings(String urlMode, boolean isHttp) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(urlMode, isHttp) + "/sa/setting.do").openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            StatisticsLogger.error("sa settings failed: " + e);
            return null;
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return text;
        }
    }

    private static byte[] readFile(File file) throws java.io.IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
