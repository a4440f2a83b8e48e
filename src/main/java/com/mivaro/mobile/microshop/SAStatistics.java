package com.mivaro.mobile.microshop;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;

import com.mivaro.mobile.grouper.BuildConfig;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.AbstractSAStatistics;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;

/**
 * The app's event analytics tracker, built by StatisticsManager: starts the analytics
 * (StatisticsProcessor) and hands it the page views of the page bases and the events
 * StatisticsTools posts, each event's bundle under the keys StatisticsTools puts.
 */
public class SAStatistics extends AbstractSAStatistics {

    @Override
    public void init(Application application) {
        StatisticsProcessor.init().setChannel(BuildConfig.FLAVOR).start(application);
    }

    @Override
    public void pagerOnResume(Activity activity, IPagerStatistics pager) {
        StatisticsProcessor.onResume(activity, pager.getPagerStatistics());
    }

    /** A page name set on the page's statistics data replaces the one reported at resume. */
    @Override
    public void pagerOnPause(Activity activity, IPagerStatistics pager) {
        StatisticsProcessor.onPause(activity, pager.getPageStatisticsData().getPageName(), "", "");
    }

    @Override
    public void pagerOnResume(Fragment fragment, IPagerStatistics pager) {
        StatisticsProcessor.onResume(fragment, pager.getPagerStatistics());
    }

    @Override
    public void pagerOnPause(Fragment fragment, IPagerStatistics pager) {
        StatisticsProcessor.onPause(fragment, pager.getPageStatisticsData().getPageName(), "", "");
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
        Bundle bundle = (Bundle) data;
        if (bundle.getString("loginName") != null) {
            StatisticsProcessor.setLoginName(bundle.getString("loginName"));
        }
        StatisticsProcessor.setMembershipNumber(bundle.getString("membershipNumber"));
    }

    @Override
    public void loginOut(Object data) {
        StatisticsProcessor.setLogout();
    }

    @Override
    public void order(Object data) {
        Bundle bundle = (Bundle) data;
        StatisticsProcessor.setOrder(bundle.getString("order"), bundle.getString("orderDetail"));
    }

    @Override
    public void register(Object data) {
        StatisticsProcessor.setRegistr(((Bundle) data).getString("registration"));
    }

    @Override
    public void search(Object data) {
        Bundle bundle = (Bundle) data;
        StatisticsProcessor.setSearch(bundle.getString("keyWord"), bundle.getString("result"), bundle.getString("searchType"),
                bundle.getString("zssearchType"), bundle.getString("zskeyWord"), bundle.getString("tgsearchType"),
                bundle.getString("tgkeyword"), bundle.getString("testNumber"));
    }

    @Override
    public void customEvent(Object data) {
        Bundle bundle = (Bundle) data;
        StatisticsProcessor.setCustomEvent(bundle.getString("eventname"), bundle.getString("names"), bundle.getString("valus"));
    }

    @Override
    public void location(Object data) {
        Bundle bundle = (Bundle) data;
        StatisticsProcessor.setLocation(bundle.getString("province"), bundle.getString("city"), bundle.getString("district"),
                bundle.getString("street"), bundle.getString("latitude"), bundle.getString("longitude"));
    }

    @Override
    public void advertSource(Object data) {
        Bundle bundle = (Bundle) data;
        StatisticsProcessor.setAdvertSource(bundle.getString("utm_source"), bundle.getString("utm_medium"),
                bundle.getString("utm_content"), bundle.getString("utm_campaign"), bundle.getString("utm_term"));
    }
}
