package com.mivaro.statistics.tools.init;

import android.content.Context;

import com.mivaro.statistics.tools.StatisticsService;

/**
 * Last step of CloudytraceStatisticsProcessor.Build.start: starts the monitor once every setting
 * has reached the service.
 */
public class InitManager {

    private static final InitManager instance = new InitManager();

    public static InitManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        StatisticsService.getInstance().init(context);
    }
}
