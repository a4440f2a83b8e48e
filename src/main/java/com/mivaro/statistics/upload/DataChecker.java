package com.mivaro.statistics.upload;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsService;

import java.security.MessageDigest;

/**
 * Sends the batches the send tasks hand over, with the current system info, and the batches the
 * queue senders take back from the send queues (check* and send*(sysInfo, data, appKey), which
 * carry the system info stored with them). Each method answers whether the server took the data.
 */
public class DataChecker extends JsonUploader {

    private static volatile DataChecker instance;
    private static volatile Context context;

    public static DataChecker getInstance(Context ctx) {
        if (ctx != null) {
            context = ctx;
        }
        if (instance == null) {
            synchronized (DataChecker.class) {
                if (instance == null) {
                    instance = new DataChecker();
                }
            }
        }
        return instance;
    }

    public static void init(Context ctx) {
        getInstance(ctx);
    }

    public static void configure(Context ctx) {
        getInstance(ctx);
    }

    private static String sys() {
        return StatisticsService.getInstance().getSystemInfo().toString();
    }

    /** MD5 of the text, in hex. */
    public static String encode(String text) {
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

    /** The device's system info, sent once the settings are in. */
    public boolean uploadSysData(String url, String appKey) {
        return post(url, "sys", sys(), sys(), appKey);
    }

    public static boolean send(String url, String report, String appKey) {
        return post(url, "nativeCrash", sys(), report, appKey);
    }

    public static boolean sendNetcheckData(String url, String data, String appKey) {
        return post(url, "netcheck", sys(), data, appKey);
    }

    public static boolean sendAcsData(String url, String data, String appKey) {
        return post(url, "acs", sys(), data, appKey);
    }

    public static boolean sendAdrData(String url, String data, String appKey) {
        return post(url, "adr", sys(), data, appKey);
    }

    public static boolean sendAjaxErrorData(String url, String data, String appKey) {
        return post(url, "ajax", sys(), data, appKey);
    }

    public static boolean sendAnrData(String url, String data, String appKey) {
        return post(url, "anr", sys(), data, appKey);
    }

    public static boolean sendBusiData(String url, String data, String appKey) {
        return post(url, "busi", sys(), data, appKey);
    }

    public static boolean sendBusinessData(String url, String data, String appKey) {
        return post(url, "busi", sys(), data, appKey);
    }

    public static boolean sendCodePerfData(String url, String data, String appKey) {
        return post(url, "codePerf", sys(), data, appKey);
    }

    public static boolean sendCrashData(String url, String data, String appKey) {
        return post(url, "crash", sys(), data, appKey);
    }

    public static boolean sendCustomData(String url, String data, String appKey) {
        return post(url, "cus", sys(), data, appKey);
    }

    public static boolean sendDnsData(String url, String data, String appKey) {
        return post(url, "dns", sys(), data, appKey);
    }

    public static boolean sendFstData(String url, String data, String appKey) {
        return post(url, "fst", sys(), data, appKey);
    }

    public static boolean sendHttpErrorData(String url, String data, String appKey) {
        return post(url, "httpError", sys(), data, appKey);
    }

    public static boolean sendJsErrorData(String url, String data, String appKey) {
        return post(url, "js", sys(), data, appKey);
    }

    public static boolean sendSlowPerfData(String url, String data, String appKey) {
        return post(url, "slowPerf", sys(), data, appKey);
    }

    public static boolean sendWebViewData(String url, String data, String appKey) {
        return post(url, "webView", sys(), data, appKey);
    }

    public static boolean sendRunData(String url, String run, String perf, String http, String time, String appKey) {
        return sendRun(url, sys(), run, http, perf, time, appKey);
    }

    public static boolean sendSocketData(String url, String basic, String rw, String exception, String time, String appKey) {
        return sendSocket(url, sys(), basic, rw, exception, time, appKey);
    }

    // queued batches, sent with the system info they were stored with

    public static boolean checkSysData(String sysInfo, String run, String http, String perf, String time, String appKey) {
        return sendRun(uploadUrl(), sysInfo, run, http, perf, time, appKey);
    }

    public static boolean checkSocketData(String sysInfo, String basic, String rw, String exception, String time, String appKey) {
        return sendSocket(uploadUrl(), sysInfo, basic, rw, exception, time, appKey);
    }

    public static boolean checkWebViewData(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "webView", sysInfo, data, appKey);
    }

    public static boolean checkSlowPerfData(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "slowPerf", sysInfo, data, appKey);
    }

    public static boolean sendCus(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "cus", sysInfo, data, appKey);
    }

    public static boolean sendCusHttpError(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "httpError", sysInfo, data, appKey);
    }

    public static boolean sendDns(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "dns", sysInfo, data, appKey);
    }

    public static boolean sendFst(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "fst", sysInfo, data, appKey);
    }

    public static boolean sendJs(String sysInfo, String data, String appKey) {
        return post(uploadUrl(), "js", sysInfo, data, appKey);
    }

    private static boolean sendRun(String url, String sysInfo, String run, String http, String perf, String time, String appKey) {
        if (TextUtils.isEmpty(http) && TextUtils.isEmpty(perf) && TextUtils.isEmpty(time)) {
            return true;
        }
        return post(url, "run", sysInfo, "run_data:" + run + "!@!http_data:" + http + "!@!perf_data:" + perf + "!@!time_data:" + time, appKey);
    }

    private static boolean sendSocket(String url, String sysInfo, String basic, String rw, String exception, String time, String appKey) {
        if (TextUtils.isEmpty(basic) && TextUtils.isEmpty(rw) && TextUtils.isEmpty(exception)) {
            return true;
        }
        return post(url, "socket", sysInfo, "socket_data_basic:" + basic + "!@!socket_data_rw:" + rw
                + "!@!socket_data_exception:" + exception + "!@!socket_data_time:" + time, appKey);
    }
}
