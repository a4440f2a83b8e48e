package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * One read or write on a monitored socket stream: its tag, the bytes moved and how long the call
 * blocked.
 */
public class SocketCollectInformationEntry implements PerfMetricsSource {

    public enum Action {
        READ, WRITE
    }

    private final String tag;
    private final Action action;
    private int length;
    private long start;
    private long end;

    public SocketCollectInformationEntry(String tag, Action action) {
        this.tag = tag;
        this.action = action;
    }

    public void markStart() {
        start = StatisticsUtils.getCurrentTimeMillis();
    }

    public void markEnd() {
        end = StatisticsUtils.getCurrentTimeMillis();
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public Action getAction() {
        return action;
    }


    @Override
    public String toString() {
        return tag + "|" + action.name() + "|" + length + "|" + (end - start);
    }
}
