/*
 * Describes one log file queued for upload: its time, its path, package info, flags for immediate
 * sending, deleting the source and structured content, and an optional zip path. It converts to
 * JSON with toString, which omits the zip path, or with toJsonWithZip, which includes it. fromJson
 * rebuilds an instance from either form. With the five-argument constructor, the zip path and
 * package info start as null and are filled in later through their setters.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志数据
 */
public final class LogFileData {
    /**
     * 日志时间
     */
    private String logTime;
    /**
     * 日志路径
     */
    private String logPath;
    /**
     * 包信息
     */
    private String packageInfo;
    /**
     * 日志是否结构化
     */
    private boolean structured;
    /**
     * 压缩日志路径
     */
    private String logZipPath;
    /**
     * 是否立即发送
     */
    private boolean sendImmediately;
    /**
     * 是否删除源日志文件
     */
    private boolean deleteSourceFile;

    /**
     * 构造函数
     *
     * @param logTime           时间
     * @param filePath          日志文件路径
     * @param sendImmediately   是否立即发送
     * @param deleteSource      是否删除原文件
     * @param structured        日志是否结构化
     */
    public LogFileData(String logTime, String filePath, boolean sendImmediately, boolean deleteSource, boolean structured) {
        this.logTime = logTime;
        logPath = filePath;
        // With Android's JSONObject, passing a null value to put removes the key, so these two
        // fields are left out of the JSON until they are set.
        logZipPath = null;
        packageInfo = null;
        this.sendImmediately = sendImmediately;
        deleteSourceFile = deleteSource;
        this.structured = structured;
    }

    /**
     * 缺省构造函数
     */
    public LogFileData() {
    }

    /**
     * 获取包信息
     *
     * @return 包信息
     */
    public String getPackageInfo() {
        return packageInfo;
    }

    /**
     * 设置包信息
     *
     * @param suffix 包信息
     */
    public void setPackageInfo(String suffix) {
        packageInfo = suffix;
    }

    /**
     * 获取日志路径
     *
     * @return 日志路径
     */
    public String getLogPath() {
        return logPath;
    }

    /**
     * 是否立即发送
     *
     * @return true--立即发送；false--非立即发送
     */
    public boolean isSendImmediately() {
        return sendImmediately;
    }

    /**
     * 是否删除源日志文件
     *
     * @return true--删除原日志文件；false--不删除原日志文件
     */
    public boolean isDeleteLogSourceFile() {
        return deleteSourceFile;
    }

    /**
     * 转为字符串
     *
     * @return 对象字符串
     */
    @Override
    public String toString() {
        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.put("logTime", logTime);
            jsonObj.put("logPath", logPath);
            jsonObj.put("packageInfo", packageInfo);
            jsonObj.put("isSendImmediately", sendImmediately);
            jsonObj.put("isDeleteLogSourceFile", deleteSourceFile);
            jsonObj.put("isStructured", structured);
        } catch (JSONException e) {
            // If a put fails, the keys added before it remain, and the partial object is still
            // serialized and returned.
            StatisticsLog.logErrorWithThrowableAndMessage("Bean2Json LogFileData error:", e);
        }

        String result = jsonObj.toString();
        StatisticsLog.debugLog("Bean2Json LogFileData:" + result);
        return result;
    }

    /**
     * 
     * 转换为压缩json
     * 
     * @return 转换结果
     */
    public String toJsonWithZip() {
        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.put("logTime", logTime);
            jsonObj.put("logPath", logPath);
            jsonObj.put("packageInfo", packageInfo);
            jsonObj.put("isSendImmediately", sendImmediately);
            jsonObj.put("isDeleteLogSourceFile", deleteSourceFile);
            jsonObj.put("isStructured", structured);
            // This is the only key absent from toString. Use this form when the zip path must
            // survive a round trip through fromJson.
            jsonObj.put("logZipPath", logZipPath);
        } catch (JSONException e) {
            StatisticsLog.logErrorWithThrowableAndMessage("Bean2Json LogFileData error:", e);
        }

        String result = jsonObj.toString();
        StatisticsLog.debugLog("Bean2Json LogFileData:" + result);
        return result;
    }

    /**
     * json转对象
     *
     * @param str json字符串
     * @return 对象实例
     */
    public static LogFileData fromJson(String str) {
        // Stays null when str is null or empty, or when the text is not a JSON object, so callers
        // must check the result for null.
        LogFileData logFileData = null;
        if (!TextUtils.isEmpty(str)) {
            StatisticsLog.debugLog("parser2Bean LogFileData:" + str);

            try {
                JSONObject jObj = new JSONObject(str);
                logFileData = new LogFileData();
                // optString and optBoolean never throw: a missing key gives "" or false. So a
                // string field absent from the JSON, such as logZipPath written by toString or a
                // null packageInfo, comes back as "" rather than null.
                logFileData.logTime = jObj.optString("logTime");
                logFileData.logPath = jObj.optString("logPath");
                logFileData.packageInfo = jObj.optString("packageInfo");
                logFileData.sendImmediately = jObj.optBoolean("isSendImmediately");
                logFileData.deleteSourceFile = jObj.optBoolean("isDeleteLogSourceFile");
                logFileData.structured = jObj.optBoolean("isStructured");
                logFileData.logZipPath = jObj.optString("logZipPath");

            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here. The exception is logged and null
                // is returned.
                StatisticsLog.logErrorWithThrowableAndMessage("解析uploadLogInfo json成LogFileData对像出错.", e);
            }
        }
        return logFileData;

    }

    /**
     * 获取日志压缩包路径
     *
     * @return 压缩包路径
     */
    public String getLogZipPath() {
        return logZipPath;
    }

    /**
     * 设置日志压缩包路径
     *
     * @param logZipPath 日志压缩包路径
     */
    public void setLogZipPath(String logZipPath) {
        this.logZipPath = logZipPath;
    }
}
