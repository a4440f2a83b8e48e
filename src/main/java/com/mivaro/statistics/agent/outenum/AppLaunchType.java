package com.mivaro.statistics.agent.outenum;

/**
 * How the app was launched, reported with the cold-start time.
 */
public enum AppLaunchType {
    icon
}
