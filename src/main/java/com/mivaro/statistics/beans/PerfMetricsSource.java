package com.mivaro.statistics.beans;

/**
 * A measurement collected for upload (socket reads and writes, code timings); its toString is its
 * "|"-separated upload record.
 */
public interface PerfMetricsSource {
}
