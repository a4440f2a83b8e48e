package com.mivaro.mobile.microshop;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mivaro.mobile.grouper.BuildConfig;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.AbstractCTStatistics;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

/**
 * The app's monitor tracker, built by StatisticsManager: starts the monitor
 * (CloudytraceStatisticsProcessor) and hands it the page sessions of the page bases and the events
 * StatisticsTools posts as CTStatisticsEvent, each bundle under the keys StatisticsTools puts.
 */
public class CTStatistics extends AbstractCTStatistics {

    @Override
    public void init(Application application) {
        CloudytraceStatisticsProcessor.setAppKey(SuningApplication.APP_KEY).setChannel(BuildConfig.FLAVOR).start(application);
    }

    @Override
    public void pagerOnResume(Activity activity, IPagerStatistics pager) {
        CloudytraceStatisticsProcessor.onResume(activity, pager.getPagerStatistics());
    }

    @Override
    public void pagerOnPause(Activity activity, IPagerStatistics pager) {
        CloudytraceStatisticsProcessor.onPause(activity);
    }

    /** Login changes reach this tracker as StatisticsTools' login and logout events. */
    @Override
    public void onSuningEvent(UserEvent event) {
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {
    }

    @Override
    public void login(Object data) {
        CloudytraceStatisticsProcessor.setUserId(((Bundle) data).getString("membershipNumber"));
    }

    @Override
    public void loginOut(Object data) {
        CloudytraceStatisticsProcessor.setUserId("");
    }

    @Override
    public void customData(Object data) {
        Bundle bundle = (Bundle) data;
        CloudytraceStatisticsProcessor.setCustomData(bundle.getString("type"), bundle.getString("key"), bundle.getSerializable("object"));
    }

    /** The bundle carries the city's code under "city" and no city name. */
    @Override
    public void location(Object data) {
        Bundle bundle = (Bundle) data;
        CloudytraceStatisticsProcessor.setCustomLocation(bundle.getString("city"), bundle.getString("longitude"),
                bundle.getString("latitude"), bundle.getString("street"), null, bundle.getString("province"));
    }
}
