/*
 * Keeps one process-wide tracker that receives every activity lifecycle callback, lists live
 * activities and counts started top-level activities to tell foreground from background.
 * onActivityCreated and onActivityDestroyed add and remove activities, registering or
 * unregistering those that are EventBusSubscribers with the application. onActivityStarted and
 * onActivityStopped move foregroundCount and, on each change between 0 and 1, post a
 * ProcessStateEvent and set AlarmReceiver.isAppForeground. Resume and pause forward to page
 * statistics and the DNS processor. getProcessState reads the same counter, so starts and stops
 * must arrive in pairs for the count to stay right.
 */
package com.mivaro.mobile.microshop.base.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.SNDnsProcessor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.receivers.AlarmReceiver;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.ProcessStateEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : Tracks activities' lifecycle callbacks and posts event when lifecycle states changed.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks, EventBusSubscriber {

    /**
     * Checked at the top of each method; when PatchProxy reports a call as supported, its result
     * is used and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Created lazily by getInstance; the constructor is private, so no other instance is made
     * here.
     */
    private static ActivityLifecycleTracker instance;

    /**
     * -1 for initial; 0 for background; >0 for foreground
     */
    private int foregroundCount = -1;

    /**
     * Activities created and not yet destroyed, in creation order; the contains checks keep each
     * activity in the list at most once.
     */
    public List<Activity> activities;

    private ActivityLifecycleTracker() {
        activities = new ArrayList<Activity>();
    }

    /**
     * Synchronized so that two threads calling this for the first time at once cannot create two
     * instances.
     */
    public static synchronized ActivityLifecycleTracker getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7734, new Class[0], ActivityLifecycleTracker.class);
        if (proxy.isSupported) {
            return (ActivityLifecycleTracker) proxy.result;
        }
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, patchRedirect, false, 7735, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tracker subscribes itself to the event bus when the first activity is created, which
        // is when the list is still empty.
        if (activities.isEmpty()) {
            EventBusProvider.register(this);
        }
        // The contains check stops a repeated create callback from adding the activity twice or
        // registering it as a subscriber twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
            if (activity instanceof EventBusSubscriber) {
                SuningApplication.getInstance().registerSubscriber((EventBusSubscriber) activity);
            }
        }
        SuningLog.d("SuningActivityAspector", "onActivityCreated ..." + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 7736, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("SuningActivityAspector", "onActivityStarted ..." + activity.getClass().getSimpleName());
        // Only activities without a parent are counted, so an activity embedded in another does
        // not count the same screen twice.
        if (activity.getParent() == null) { // top activity
            // The first top-level start after launch finds -1, which is raised to 0 without
            // posting, then incremented to 1; only a later start from 0 posts the foreground
            // event. Example: launch A moves -1 to 1, stopping A moves 1 to 0 and goes to
            // background, starting A again moves 0 to 1 and goes to foreground.
            if (foregroundCount == 0) { // from background to foreground
                SuningLog.i("SuningActivityAspector", "Application process back to front.");
                EventBusProvider.postEvent(new ProcessStateEvent(2)); // FOREGROUND status
                AlarmReceiver.isAppForeground = true;
            } else if (foregroundCount == -1) {
                foregroundCount = 0;
            }
            foregroundCount++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 7737, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Page statistics are reported only for activities that implement IPagerStatistics and
        // have it enabled.
        if ((activity instanceof IPagerStatistics) && ((IPagerStatistics) activity).isPagerStatisticsEnable()) {
            ((IPagerStatistics) activity).pagerStatisticsOnResume();
        }
        SuningLog.d("SuningActivityAspector", "onActivityResumed ..." + activity.getClass().getSimpleName());
        SNDnsProcessor.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 7738, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((activity instanceof IPagerStatistics) && ((IPagerStatistics) activity).isPagerStatisticsEnable()) {
            ((IPagerStatistics) activity).pagerStatisticsOnPause();
        }
        SuningLog.d("SuningActivityAspector", "onActivityPaused ..." + activity.getClass().getSimpleName());
        SNDnsProcessor.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 7739, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("SuningActivityAspector", "onActivityStopped ..." + activity.getClass().getSimpleName());
        if (activity.getParent() == null) { // top activity
            // Each top-level stop undoes one increment from onActivityStarted; reaching 0 means no
            // top-level activity is started any more.
            foregroundCount--;
            if (foregroundCount == 0) { // from foreground to background
                SuningLog.i("SuningActivityAspector", "Application process front to back.");
                EventBusProvider.postEvent(new ProcessStateEvent(1)); // BACKGROUND status
                AlarmReceiver.isAppForeground = false;
                // Once the app has gone to background, the login cookie is saved through the user
                // service.
                SuningApplication.getInstance().getUserService().saveAccountLoginCookie();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (PatchProxy.proxy(new Object[]{activity, outState}, this, patchRedirect, false, 7740, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("SuningActivityAspector", "onActivitySaveInstanceState ..." + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 7741, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing and unregistering only when the activity is present mirrors onActivityCreated,
        // so each subscriber is unregistered once.
        if (activities.contains(activity)) {
            activities.remove(activity);
            if (activity instanceof EventBusSubscriber) {
                SuningApplication.getInstance().unregisterSubscriber((EventBusSubscriber) activity);
            }
        }
        SuningLog.d("SuningActivityAspector", "onActivityDestroyed ..." + activity.getClass().getSimpleName());
    }


    /**
     * Both event handlers are empty: the tracker is registered on the event bus but takes no
     * action on user or exit events.
     */
    @Override
    public void onSuningEvent(UserEvent event) {

    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {

    }

    /**
     * Returns 2 while at least one top-level activity is started and 1 otherwise, including the
     * initial -1 before any start.
     */
    public int getProcessState() {
        // 2 = foreground, 1 = background
        return foregroundCount >= 1 ? 2 : 1;
    }
}
