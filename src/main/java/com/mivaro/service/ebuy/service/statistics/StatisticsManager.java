/*
 * Process-wide singleton that holds the two statistics back ends, SA and CT. The order of calls
 * matters. buildSAStatistics and buildCTStatistics create the back ends by reflection.
 * initStatistics then initializes each one that exists and registers it on the event bus, which
 * passes events to the onSuningEvent dispatchers. Page classes read the back ends through the two
 * getters and skip any that are null.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;

public class StatisticsManager {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads and never reassigned, so getInstance does not return
     * null.
     */
    private static StatisticsManager instance = new StatisticsManager();

    private IStatistics mISAStatistics;
    private IStatistics mICTStatistics;
    private StatisticsFatory fatory;

    private StatisticsManager() {
        fatory = new StatisticsFatory();
    }

    public static StatisticsManager getInstance() {
        return instance;
    }

    public void buildSAStatistics(Class clazz) {
       if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 19845, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed build stores null and replaces any earlier back end. A back end rebuilt after
        // initStatistics stays uninitialized and unregistered until initStatistics runs again.
        mISAStatistics = fatory.buildStatistics(clazz);
    }

    public void buildCTStatistics(Class clazz) {
     if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 19846, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        mICTStatistics = fatory.buildStatistics(clazz);
    }

    public void initStatistics(Application application) {
    if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 19847, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Back ends that are null are skipped. The isRegistered check stops a repeat call from
        // registering twice, but init runs again on every call.
        if (mISAStatistics != null) {
            mISAStatistics.init(application);
            if (!EventBusProvider.isRegistered(mISAStatistics)) {
                EventBusProvider.register(mISAStatistics);
            }
        }
        if (mICTStatistics != null) {
            mICTStatistics.init(application);
            if (!EventBusProvider.isRegistered(mICTStatistics)) {
                EventBusProvider.register(mICTStatistics);
            }
        }
    }

    public IStatistics getSAStatistics() {
        return mISAStatistics;
    }

    public IStatistics getCTStatistics() {
        return mICTStatistics;
    }


}
