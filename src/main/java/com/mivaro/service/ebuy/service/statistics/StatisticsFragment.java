/*
 * Fragment counterpart of StatisticsActivity. onShow and onHide forward to resume and pause
 * reporting when isPagerStatisticsEnable is true, and each report goes to both StatisticsManager
 * back ends. The SA back end receives the fragment as both arguments and is cast to ISAStatistics.
 * The CT back end receives the host Activity and is skipped while the fragment has none. Page data
 * is created lazily, once, with the class name as its URL.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.app.Activity;
import android.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class StatisticsFragment extends Fragment implements IPagerStatistics {

    public static ChangeQuickRedirect changeQuickRedirect;
    private StatisticsData mStatisticsData;

    /**
     * onShow and onHide are not Fragment lifecycle methods, so they run only when a caller invokes
     * them.
     */
    public void onShow() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
    }

    public void onHide() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19841, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }

    @Override
    public void pagerStatisticsOnResume() {
     if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsManager manager = StatisticsManager.getInstance();
        if (manager == null) {
            return;
        }

        IStatistics sa = manager.getSAStatistics();
        // The cast throws ClassCastException if the configured SA back end does not implement
        // ISAStatistics.
        if (sa != null) {
            ((ISAStatistics) sa).pagerOnResume(this, this);
        }

        IStatistics ct = manager.getCTStatistics();
        // getActivity is null while the fragment is not attached; in that case only the SA back
        // end is told.
        Activity activity = getActivity();
        if (ct != null && activity != null) {
            ct.pagerOnResume(activity, this);
        }

    }

    @Override
    public void pagerStatisticsOnPause() {
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsManager manager = StatisticsManager.getInstance();
        if (manager == null) {
            return;
        }
        IStatistics sa = manager.getSAStatistics();
        if (sa != null) {
            ((ISAStatistics) sa).pagerOnPause(this, this);
        }

        IStatistics ct = manager.getCTStatistics();
        Activity activity = getActivity();
        // As on resume, a detached fragment reports the pause to the SA back end only.
        if (ct != null && activity != null) {
            ct.pagerOnPause(activity, this);
        }

    }

    @Override
    public StatisticsData getPageStatisticsData() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19844, new Class[0], StatisticsData.class);
      if (result.isSupported) {
            return (StatisticsData) result.result;
        }

        if (mStatisticsData != null) {
            return mStatisticsData;
        }

        mStatisticsData = new StatisticsData();
        mStatisticsData.setPageUrl(getClass().getName());

        return mStatisticsData;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // An override returning false makes onShow and onHide do nothing, though direct calls to
        // the report methods still run.
        return true;
    }

}
