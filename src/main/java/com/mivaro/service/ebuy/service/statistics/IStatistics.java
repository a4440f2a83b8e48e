package com.mivaro.service.ebuy.service.statistics;

import android.app.Activity;
import android.app.Application;

import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;

/**
 * A statistics back end. StatisticsManager builds it from its class, initialises it and registers
 * it on the event bus; the page bases report their pages to it.
 */
public interface IStatistics extends EventBusSubscriber {
    void init(Application application);

    void pagerOnResume(Activity activity, IPagerStatistics pager);

    void pagerOnPause(Activity activity, IPagerStatistics pager);
}
