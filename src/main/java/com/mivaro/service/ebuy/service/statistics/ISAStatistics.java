package com.mivaro.service.ebuy.service.statistics;

import android.app.Fragment;

/**
 * The event analytics back end: page views of fragments and the events StatisticsTools posts as
 * SAStatisticsEvent.
 */
public interface ISAStatistics extends IStatistics {
    void pagerOnResume(Fragment fragment, IPagerStatistics pager);

    void pagerOnPause(Fragment fragment, IPagerStatistics pager);

    void onSuningEvent(SAStatisticsEvent event);

    void login(Object data);

    void loginOut(Object data);

    void order(Object data);

    void register(Object data);

    void search(Object data);

    void customEvent(Object data);

    void location(Object data);

    void advertSource(Object data);
}
