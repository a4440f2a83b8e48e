/*
 * Reports a business failure to CloudytraceStatisticsProcessor. fail supplies the module name from
 * a string resource plus fixed type, level and extra-data values, and statistic checks the
 * required arguments before forwarding them.
 */
package com.mivaro.mobile.smallshop.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.SmallShopApplication;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

public class SmallBusyStatisticUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the module name through the SmallShopApplication instance, so that must exist first.
     * key and code are passed on unchecked and may be null, as in the location failure report.
     */
    public static void fail(Class clazz, String key, String code, String msg) {
        if (PatchProxy.proxy(new Object[]{clazz, key, code, msg}, null, changeQuickRedirect, true, 12475, new Class[]{Class.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        statistic(SmallShopApplication.getInstance().getApplication().getApplicationContext().getString(R.string.small_busy_module), clazz, key, code, msg, "0", "3", "");
    }

    private static void statistic(String module, Class clazz, String key, String code, String msg, String type, String level, String extDataValue) {
        if (PatchProxy.proxy(new Object[]{module, clazz, key, code, msg, type, level, extDataValue}, null, changeQuickRedirect, true, 12476, new Class[]{String.class, Class.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Module, class and message must be non-null, or a RuntimeException is thrown. The class
        // is reported by its getName().
        if (module == null) {
            throw new RuntimeException("module is null");
        } else if (clazz == null) {
            throw new RuntimeException("activity is null");
        } else if (msg == null) {
            throw new RuntimeException("errDetail is null");
        } else {
            CloudytraceStatisticsProcessor.setBusiExceptionData(module, clazz.getName(), key, code, msg, type, level, extDataValue, "1");
        }
    }
}
