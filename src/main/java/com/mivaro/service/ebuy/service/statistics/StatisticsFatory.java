/*
 * Creates a statistics back end by reflection from a Class and returns null when creation fails.
 * The constructor is package-private, so only code in this package can make a factory.
 */
package com.mivaro.service.ebuy.service.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class StatisticsFatory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "StatisticsFatory";

    StatisticsFatory() {
    }

    IStatistics buildStatistics(Class clazz) {
       PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 19839, new Class[]{Class.class}, IStatistics.class);
       if (result.isSupported) {
           return (IStatistics) result.result;
        }

        try {
            // clazz needs an accessible no-argument constructor. A class that does not implement
            // IStatistics throws ClassCastException, which is not caught; only instantiation and
            // access errors are logged.
            return (IStatistics) clazz.newInstance();
        } catch (InstantiationException e) {
            SuningLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            SuningLog.e(TAG, e);
        }

        return null;
    }
}
