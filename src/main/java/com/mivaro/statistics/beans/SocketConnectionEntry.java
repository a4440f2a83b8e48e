package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * One monitored socket connection: its address and, once one happens, the failure on it.
 */
public class SocketConnectionEntry implements PerfMetricsSource {

    private final String host;
    private final int port;
    private final long connectTime;
    private String exceptionCode = "";
    private String exceptionInfo = "";

    public SocketConnectionEntry(String host, int port) {
        this.host = host;
        this.port = port;
        this.connectTime = StatisticsUtils.getCurrentTimeMillis();
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getAddress() {
        return host + ":" + port;
    }

    public void setException(String exceptionCode, String exceptionInfo) {
        this.exceptionCode = exceptionCode;
        this.exceptionInfo = exceptionInfo;
    }

    public boolean hasException() {
        return exceptionCode.length() > 0;
    }


    @Override
    public String toString() {
        return getAddress() + "|" + StatisticsUtils.formatTimeWithOffset(connectTime)
                + (hasException() ? "|" + exceptionCode + "|" + exceptionInfo.replace("|", " ") : "");
    }
}
