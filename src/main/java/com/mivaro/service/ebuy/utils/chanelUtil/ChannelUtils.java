/*
 * Reads the app's channel configuration as a JSON string and extracts the channel id and name from
 * it. There are two sources. getChannelJson reads config_channel.txt from assets.
 * getMetaChannelJson copies META-INF/config_channel.txt out of the installed APK into an
 * app-private file once, then reads that copy on later calls. Either string can be passed to
 * getChannelID or getChannelName, which return null rather than throwing on bad input.
 */
package com.mivaro.service.ebuy.utils.chanelUtil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道信息util
 *
 */
public class ChannelUtils {

    public static final String CONFIG_CHANNEL = "config_channel.txt";
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String CHANNEL_NAME = "CHANNEL_NAME";
    private static final String TAG = "ChannelUtils";

    /**
     * Returns null for null or empty input, for text that is not a JSON object, and when the key
     * is absent. getString throws JSONException for a missing key, and that exception is only
     * logged.
     */
    public static String getChannelID(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                return object.getString(CHANNEL_ID);
            } catch (JSONException e) {
                SuningLog.e(TAG, e);
            }
        }
        return null;
    }

    public static String getChannelName(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                return object.getString(CHANNEL_NAME);
            } catch (JSONException e) {
                SuningLog.e(TAG, e);
            }
        }
        return null;
    }

    /**
     * 获取meta获取渠道信息
     */
    public static String getMetaChannelJson(Context context) {
        // The extracted copy works as a cache: when it already exists, the APK is not opened
        // again.
        String chanelFilePath = getMetaChanelFilePath(context);
        File chanelFile = new File(chanelFilePath);
        if (!chanelFile.exists()) {
            if (!upZipMetaChanelFile(context)) {
                return null;
            }
        }
        String json = TxtUtils.getTxtFileContent(context, chanelFilePath);
        SuningLog.d(TAG, "json==" + json);
        try {
            // An empty or unreadable copy yields null here, whereas getChannelJson returns an
            // empty asset as an empty string.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            byte[] bytes = json.getBytes();
            json = new String(bytes, "utf-8");

        } catch (UnsupportedEncodingException e) {
            SuningLog.w(TAG, e);
        }
        return json;
    }

    /**
     * 解压meta中的渠道文件
     */
    private static boolean upZipMetaChanelFile(Context context) {
        InputStream is = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // sourceDir is the path of the installed APK, which is a zip archive, so its META-INF
            // entries can be read with ZipFile.
            String sourceDir = appInfo.sourceDir;// 获取压缩文件路径
            SuningLog.i("Alex", "--UpZipOnlyFile---sourceDir----:" + sourceDir);
            ZipFile zip = new ZipFile(sourceDir);
            ZipEntry entry = zip.getEntry("META-INF/config_channel.txt");// 仅解析渠道文件txt
            if (entry != null) {
                is = zip.getInputStream(entry);
            }
            // is stays null only when the entry is absent; the archive is closed, and false tells
            // the caller there is nothing to read.
            if (is == null) {
                zip.close();
                return false;
            }
            SuningLog.i("Alex", "--UpZipOnlyFile---inStream----:" + is);
            String chanelFilePath = getMetaChanelFilePath(context);
            File chanelFile = new File(chanelFilePath);
            // Any previous copy is removed first, so the file written below holds only the freshly
            // copied bytes.
            if (chanelFile.exists()) {
                chanelFile.delete();
            }
            SuningLog.i("Alex", "--chanelFilePath-------:" + chanelFilePath);
            FileOutputStream out = new FileOutputStream(chanelFilePath);
            byte[] buffer = new byte[1024];
            int len;
            // Copies the entry in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            is.close();
            out.close();
            zip.close();
            return true;
        } catch (Exception e) {
            SuningLog.e("Alex", "--UpZipOnlyFile---复制单个文件操作出错----:");
            SuningLog.w(TAG, e);
            return false;
        }
    }

    /**
     * getDir creates the directory if needed, giving an
     * app-private path such as .../app_chanel/config_channel.txt.
     */
    public static String getMetaChanelFilePath(Context context) {
        return context.getDir("chanel", Context.MODE_PRIVATE).getAbsolutePath() + "/config_channel.txt";
    }

    public static String getChannelJson(Context context) {
        String json = TxtUtils.getAssetsFileContent(context, CONFIG_CHANNEL);
        SuningLog.d(TAG, "json==" + json);
        // Null means the asset could not be opened or read; TxtUtils has already logged the error.
        if (json == null) {
            return null;
        }
        try {
            byte[] bytes = json.getBytes();
            json = new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            SuningLog.e(TAG, e);
        }
        return json;
    }
}
