package com.mivaro.statistics.beans;

/**
 * One foreground period of the app, stored under "time_data" as "start|end".
 */
public class ActiveTimeEntry {

    private final String startTime;
    private final String endTime;

    public ActiveTimeEntry(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return startTime + "|" + endTime;
    }
}
