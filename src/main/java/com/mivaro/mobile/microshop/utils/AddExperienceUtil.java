/*
 * Sends an add-experience request for a customer unless one already succeeded for that customer
 * today. commitExperience asks CustNumHelper for the customer number and passes an
 * ExperienceCallback, whose onBack calls addExperienceOncePerDay. That method reads the last
 * success time from the preferences that SearchConfigStore.openPrefs returns for the customer
 * number. When that time falls on another day, it runs AddExperienceTask with an
 * ExperienceResultListener, which writes the new time back into the same preferences.
 */
package com.mivaro.mobile.microshop.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;
import com.mivaro.mobile.microshop.mine.request.AddExperienceTask;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;

import java.util.Calendar;

/**
 * 添加经验任务工具类
 */
public class AddExperienceUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "a";

    /**
     * 获取会员编号后提交添加经验任务
     */
    public static void commitExperience(SuningActivity suningActivity) {
        // When PatchProxy reports the call as supported, patched code has handled it and the body
        // below is skipped; each method in these files starts this way.
        if (PatchProxy.proxy(new Object[]{suningActivity}, null, changeQuickRedirect, true, 11063, new Class[]{SuningActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "--- AddExperienceUtil commitLog");
        // Returns before the customer number arrives; the daily check runs later, from
        // ExperienceCallback.onBack.
        CustNumHelper.getInstance().getCustNo(suningActivity, new ExperienceCallback());
    }

    /**
     * 每天只提交一次添加经验任务
     *
     * @param custNum
     */
   static void addExperienceOncePerDay(String custNum) {
        if (PatchProxy.proxy(new Object[]{custNum}, null, changeQuickRedirect, true, 11064, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty customer number does nothing, since it selects both the preferences and
        // the request.
        if (!TextUtils.isEmpty(custNum)) {
            SharedPreferences prefs = SearchConfigStore.openPrefs(custNum, Context.MODE_PRIVATE);
            // The default 0 is the epoch, whose date is not today, so the first call for a
            // customer sends the task.
            long lastDay = prefs.getLong("last_add_experience_time", 0);

            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTimeInMillis(lastDay);
            // Both calendars use the default time zone, so a time stored at 23:59 and a check at
            // 00:01 fall on different days and the task is sent.
            Calendar nowCalendar = Calendar.getInstance();
            // 上次提交不在今天
            if (lastCalendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR)
                    || lastCalendar.get(Calendar.MONTH) != nowCalendar.get(Calendar.MONTH)
                    || lastCalendar.get(Calendar.DAY_OF_MONTH) != nowCalendar.get(Calendar.DAY_OF_MONTH)) {
                // The time is saved only by ExperienceResultListener on success, so a failed
                // request leaves the old day in place and a later call on the same day sends
                // again.
                AddExperienceTask task = new AddExperienceTask();
                task.setCustNum(custNum);
                task.setOnResultListener(new ExperienceResultListener(prefs));
                task.execute();
            }
        }
    }


}
