package com.mivaro.service.ebuy.service.statistics;

import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;

import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The statistics facade: events reach the analytics back ends; the page bases report their pages. */
@RunWith(RobolectricTestRunner.class)
// The library on its own: the app's SuningApplication starts it with the app's own settings.
@Config(application = Application.class)
public class StatisticsTest {
    static final List<String> LOG = new ArrayList<>();

    public static class Analytics extends AbstractSAStatistics {
        public void init(Application application) { LOG.add("sa.init"); }
        public void pagerOnResume(Activity a, IPagerStatistics p) { LOG.add("sa.show " + p.getPageStatisticsData().getPageUrl()); }
        public void pagerOnPause(Activity a, IPagerStatistics p) { LOG.add("sa.hide"); }
        public void pagerOnResume(Fragment f, IPagerStatistics p) { LOG.add("sa.showFragment"); }
        public void pagerOnPause(Fragment f, IPagerStatistics p) { }
        public void onSuningEvent(UserEvent event) { }
        public void onSuningEvent(ExitAppEvent event) { }
        public void login(Object data) { LOG.add("sa.login " + ((Bundle) data).getString("custNum")); }
        public void loginOut(Object data) { LOG.add("sa.logout"); }
        public void order(Object data) { }
        public void register(Object data) { }
        public void search(Object data) { }
        public void customEvent(Object data) { LOG.add("sa.custom " + ((Bundle) data).getString("valus")); }
        public void location(Object data) { }
        public void advertSource(Object data) { }
    }

    public static class Monitor extends AbstractCTStatistics {
        public void init(Application application) { LOG.add("ct.init"); }
        public void pagerOnResume(Activity a, IPagerStatistics p) { LOG.add("ct.show"); }
        public void pagerOnPause(Activity a, IPagerStatistics p) { }
        public void onSuningEvent(UserEvent event) { }
        public void onSuningEvent(ExitAppEvent event) { }
        public void login(Object data) { LOG.add("ct.login"); }
        public void loginOut(Object data) { }
        public void customData(Object data) { }
        public void location(Object data) { }
    }

    public static class Page extends StatisticsActivity {
        public String getPagerStatistics() { return "page"; }
    }

    public static class Tab extends StatisticsFragment {
        public String getPagerStatistics() { return "tab"; }
    }

    @Before
    public void setUp() {
        StatisticsManager.getInstance().buildSAStatistics(Analytics.class);
        StatisticsManager.getInstance().buildCTStatistics(Monitor.class);
        StatisticsManager.getInstance().initStatistics(RuntimeEnvironment.getApplication());
        LOG.clear();
    }

    @Test
    public void toolsEventsReachBothBackEnds() {
        Bundle bundle = new Bundle();
        bundle.putString("custNum", "7001");
        StatisticsTools.login(bundle);
        StatisticsTools.setClickEvent("1230101");
        StatisticsTools.login(null);
        StatisticsTools.loginOut();
        assertEquals("[sa.login 7001, ct.login, sa.custom 1230101, sa.logout]", LOG.toString());
    }

    @Test
    public void pageBasesReportTheirPages() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        page.pagerStatisticsOnResume();
        page.pagerStatisticsOnPause();
        Tab tab = new Tab();
        tab.onShow();
        assertEquals("[sa.show " + Page.class.getName() + ", ct.show, sa.hide, sa.showFragment]", LOG.toString());
    }
}
