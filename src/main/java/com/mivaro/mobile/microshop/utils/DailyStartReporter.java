/*
 * Receives a customer number and sends a LoginLogTask for it at most once per calendar day. The
 * check uses last_start_app_time, read from the preferences that SearchConfigStore.openPrefs
 * returns for that number. StartTimeResultListener stores a new time only after a successful
 * result, so a failed send is tried again on the next call.
 */
package com.mivaro.mobile.microshop.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.mine.request.LoginLogTask;

import java.util.Calendar;

public final class DailyStartReporter implements CustNumHelper.CustNoListener {
    public static ChangeQuickRedirect patchRedirect;

    DailyStartReporter() {
    }

    @Override
    public void onBack(String custNo) {
        if(!PatchProxy.proxy(new Object[]{custNo}, this, patchRedirect, false, 11166, new Class[]{String.class}, Void.TYPE).isSupported) {
            if(!TextUtils.isEmpty(custNo)) {
                SharedPreferences preferences = SearchConfigStore.openPrefs(custNo, 0);
                // With no stored time, the default 0 falls in 1970, which never matches today, so
                // a first call for a number sends a report.
                long lastTime = preferences.getLong("last_start_app_time", 0L);
                Calendar lastCalendar = Calendar.getInstance();
                lastCalendar.setTimeInMillis(lastTime);
                // Both calendars use the default time zone. Fields 1, 2 and 5 below are
                // Calendar.YEAR, MONTH and DAY_OF_MONTH, so a last start at 23:50 yesterday and a
                // call at 00:10 today differ in day, and a report goes out only 20 minutes later.
                Calendar currentCalendar = Calendar.getInstance();
                // Report only once per calendar day
                if(lastCalendar.get(1) != currentCalendar.get(1) || lastCalendar.get(2) != currentCalendar.get(2) || lastCalendar.get(5) != currentCalendar.get(5)) {
                    LoginLogTask logTask = new LoginLogTask();
                    logTask.setCustNum(custNo);
                    // The listener gets this same preferences object, so the time it stores is the
                    // one read above on the next call.
                    logTask.setOnResultListener(new StartTimeResultListener(this, preferences));
                    logTask.execute();
                }
            }

        }
    }
}
