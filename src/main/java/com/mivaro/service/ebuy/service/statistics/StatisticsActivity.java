/*
 * Base Activity that reports page resume and pause to both statistics back ends held by
 * StatisticsManager. It passes itself both as the Activity and as the page whose data is reported.
 * Each page keeps a single StatisticsData, created lazily with the class name as its page URL.
 * Nothing here ties the two report methods to onResume or onPause, so they run only when called.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class StatisticsActivity extends Activity implements IPagerStatistics {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached page data; it stays null until the first getPageStatisticsData call and is reused
     * after that.
     */
    private StatisticsData mStatisticsData;

    @Override
    public void pagerStatisticsOnResume() {
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19814, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        StatisticsManager manager = StatisticsManager.getInstance();
        if(manager == null) {
            return;
        }

        // Either back end is null if its build method was never called or failed, so each one is
        // checked and reported on its own.
        IStatistics sa = manager.getSAStatistics();
        if (sa != null) {
            sa.pagerOnResume(this, this);
        }

        IStatistics ct = manager.getCTStatistics();
        if (ct != null) {
            ct.pagerOnResume(this, this);
        }
    }

    @Override
    public void pagerStatisticsOnPause() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsManager manager = StatisticsManager.getInstance();
        if (manager == null) {
            return;
        }

        // The pause order matches resume: SA first, then CT.
        IStatistics sa = manager.getSAStatistics();
        if (sa != null) {
            sa.pagerOnPause(this, this);
        }

        IStatistics ct = manager.getCTStatistics();
        if (ct != null) {
            ct.pagerOnPause(this, this);
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
     PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19816, new Class[0], StatisticsData.class);
     if (result.isSupported) {
           return (StatisticsData) result.result;
        }

        if(mStatisticsData != null) {
            return mStatisticsData;
        }

        // The URL is the full name of the concrete subclass; getPageUrl later turns any '-' in it
        // into '/'.
        mStatisticsData = new StatisticsData();
        mStatisticsData.setPageUrl(getClass().getName());

        return mStatisticsData;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Returns true unconditionally; the report methods in this class never consult it.
        return true;
    }
}
