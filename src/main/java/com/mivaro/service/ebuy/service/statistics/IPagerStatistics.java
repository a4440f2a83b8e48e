package com.mivaro.service.ebuy.service.statistics;

/**
 * A page (activity or fragment) whose views are counted.
 */
public interface IPagerStatistics {
    void pagerStatisticsOnResume();

    void pagerStatisticsOnPause();

    StatisticsData getPageStatisticsData();

    boolean isPagerStatisticsEnable();

    /** The page name reported for this page. */
    String getPagerStatistics();
}
