package com.mivaro.statistics.tools.netcheck;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.beans.NetCheckTask;
import com.mivaro.statistics.tools.StatisticsLog;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The network check of failed requests: a failed request's host is probed (DNS and a TCP connect)
 * at most once every CHECK_INTERVAL, and the result is posted with postNetcheck. A request taken
 * for a check is reported by the check instead of the HTTP lists.
 */
public class InitManager {

    static final long CHECK_INTERVAL = 5 * 60 * 1000L;
    private static final InitManager instance = new InitManager();
    private final Map<String, Long> lastCheck = new HashMap<String, Long>();

    public static InitManager getInstance() {
        return instance;
    }

    /** True when the request's host is due for a check; the check then runs in the background. */
    public boolean needCheck(NetCheckTask task) {
        final URL url;
        try {
            url = new URL(task.getRequestHostUrl());
        } catch (Exception e) {
            return false;
        }
        long now = System.currentTimeMillis();
        synchronized (lastCheck) {
            Long last = lastCheck.get(url.getHost());
            if (last != null && now - last < CHECK_INTERVAL) {
                return false;
            }
            lastCheck.put(url.getHost(), now);
        }
        final String code = task.getExceptionCode();
        new Thread("cloudytrace-netcheck") {
            @Override
            public void run() {
                check(url, code);
            }
        }.start();
        return true;
    }

    static void check(URL url, String exceptionCode) {
        int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        Socket socket = new Socket();
        boolean reachable;
        String msg;
        long start = System.currentTimeMillis();
        try {
            socket.connect(new InetSocketAddress(url.getHost(), port), 5000);
            reachable = true;
            msg = "connect " + (System.currentTimeMillis() - start) + "ms";
        } catch (Exception e) {
            reachable = false;
            msg = String.valueOf(e);
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
        int code;
        try {
            code = Integer.parseInt(exceptionCode);
        } catch (NumberFormatException e) {
            code = 0;
        }
        StatisticsLog.debugLog("netcheck " + url + " -> " + msg);
        CloudytraceStatisticsProcessor.postNetcheck(url.toString(), code, msg, reachable);
    }
}
