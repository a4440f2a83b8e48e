package com.mivaro.statistics;

/**
 * Listener for the result of the monitor's start-up; the Build keeps one but nothing is reported
 * to it yet.
 */
public interface RobotLogisticsAdapter {
}
