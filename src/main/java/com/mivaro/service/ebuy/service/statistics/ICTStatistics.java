package com.mivaro.service.ebuy.service.statistics;

/**
 * The performance monitoring back end: the events StatisticsTools posts as CTStatisticsEvent.
 */
public interface ICTStatistics extends IStatistics {
    void onSuningEvent(CTStatisticsEvent event);

    void login(Object data);

    void loginOut(Object data);

    void customData(Object data);

    void location(Object data);
}
