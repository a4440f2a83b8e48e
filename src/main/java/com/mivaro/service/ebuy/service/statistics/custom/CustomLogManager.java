/*
 * Bridges the app and the custom log pipeline through one process-wide instance. Once enabled, it
 * subscribes to app events, turns network tasks into HTTP log records saved by CustomLogger, and
 * uploads finished log directories through CloudytraceStatisticsProcessor. Sampling rules arriving
 * in getCustomSamplineRule are parsed into a filter installed on CustomLogger, and nothing is
 * collected until that filter exists. After each successful upload, the sizes of the deleted files
 * are added to a per-day total kept in SuningSP and pushed back into the filter. setEnable(true)
 * must come first, because collection and rule updates are ignored while disabled.
 */
package com.mivaro.service.ebuy.service.statistics.custom;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.statistics.CloudytraceListener;
import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制日志管理
 */
public class CustomLogManager implements EventBusSubscriber
        , CustomUploader
        , CloudytraceListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Uses CustomLogger's simple name, so this class logs under the same tag as CustomLogger.
     */
    final static String TAG = CustomLogger.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in get publishes a fully constructed instance to
     * other threads.
     */
    private static volatile CustomLogManager customLogManager;
    //每日已上传大小Key
    private static final String KEY_CURRENT_SIZE = "CustomLogger_current_size";
    //日志文件最新更新日期Key
    private static final String KEY_CURRENT_DAY = "CustomLogger_current_day";

    /**
     * Gates collect and rule updates; set only through setEnable.
     */
    private boolean isEnable;
    /**
     * Text of the last applied sampling rule, or "" when none is applied; used to skip rebuilding
     * the filter when the same rule arrives again.
     */
    private String mCustomSampling = "";
    /**
     * Stays null when the application context is not an SNApplication, and then every method that
     * needs it returns early.
     */
    private SNApplication mApplication = null;


    public static CustomLogManager get(Context context) {
        // Each method first asks PatchProxy whether a redirect handles the call; if so, its result
        // is returned and the body is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19868, new Class[]{Context.class}, CustomLogManager.class);
        if (proxy.isSupported) {
            return (CustomLogManager) proxy.result;
        }
        // The first check avoids locking once the instance exists, and the second inside the lock
        // stops two racing threads from both constructing one.
        if (customLogManager == null) {
            synchronized (CustomLogManager.class) {
                if (customLogManager == null) {
                    customLogManager = new CustomLogManager(context);
                }
            }
        }
        return customLogManager;
    }

    private CustomLogManager(Context context) {
        if (context != null) {
            // Only the application context is kept, so the long-lived singleton does not hold on
            // to the caller's context.
            Context temp = context.getApplicationContext();

            if (temp != null && temp instanceof SNApplication) {
                mApplication = (SNApplication) temp;
            }
        }
    }

    public void setEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19869, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "setEnable : " + enable);
        isEnable = enable;

        // Disabling also stops CustomLogger, so turning the feature off ends logging and not just
        // event delivery.
        if (isEnable) {// 开启收集、事件订阅
            EventBusProvider.register(this);
        } else {// 关闭采集、事件取消订阅
            EventBusProvider.unregister(this);
            // 停止
            stop();
        }
    }

    /**
     * 存储一个收集日志
     *
     * @param task 网络任务
     */
    public void collect(SuningNetTask task, String funcId, String curPage) {
        if (PatchProxy.proxy(new Object[]{task, funcId, curPage}, this, changeQuickRedirect, false, 19870, new Class[]{SuningNetTask.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Collection needs three things in order: enabled, a known application, and a filter from
        // a parsed sampling rule.
        if (!isEnable) {
            SuningLog.w(TAG, "Not enable No collection.");
            return;
        }

        if (mApplication == null) {
            return;
        }

        if (CustomLogger.get(mApplication.getApplication()).getLogFilter() == null) {
            // 没有配置采集规则或者配置有误无法采集日志
            return;
        }

        //当前请求
        CustomHttpLog http = CustomLogger.make(task, mApplication, funcId, curPage);

        // The record is handed to CustomLogger, which owns storage and later calls upload on its
        // uploader.
        CustomLogger.get(mApplication.getApplication()).saveLog(http);
    }

    /**
     * 上传文件
     *
     * @param uploadDir 上传目录
     */
    @Override
    public void upload(final File uploadDir, CustomLog.Filter filter) {
        if (PatchProxy.proxy(new Object[]{uploadDir, filter}, this, changeQuickRedirect, false, 19871, new Class[]{File.class, CustomLog.Filter.class}, Void.TYPE).isSupported) {
            return;
        }
        // The urgent flag comes from the filter, and a null filter means a non-urgent upload.
        CloudytraceStatisticsProcessor.uploadLogFile(uploadDir.getAbsolutePath(), null, true, filter == null ? false : filter.isUrgent(), false, new CloudytraceLogFileUploadListener() {
            @Override
            public void getUploadLogFileResult(int result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 19881, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.d(TAG, "upload result: " + result);
                // Only result 1 counts as success; any other result leaves the files in place.
                if (result == 1) {// 上传成功
                    // Holding CustomLogger.UPLOAD_LOCK keeps the listing and deletion consistent
                    // with the other code that uses this lock.
                    synchronized (CustomLogger.UPLOAD_LOCK) {
                        long size = 0;
                        // 删除文件
                        File[] files = uploadDir.listFiles();
                        if (files != null && files.length > 0) {
                            for (File file : files) {
                                // The length is read before deleting, because a deleted file
                                // reports length 0.
                                size += file.length();
                                file.delete();

                                SuningLog.d(TAG, "delete: " + file.getAbsolutePath());
                            }
                        }
                        // Called inside the lock so the daily total is updated before another
                        // upload can run under the same lock.
                        onUploadSuccess(size);
                    }
                }
            }
        });
    }

    /**
     * 上传成功后处理
     *
     * @param size 上传的当前文件大小
     */
    final void onUploadSuccess(long size) {
        if (PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 19872, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mApplication == null) {
            return;
        }

        CustomLogger instance = CustomLogger.get(mApplication.getApplication());

        // Without a filter there is nothing to apply a daily size to, so the total is not updated
        // either.
        if (instance.getLogFilter() == null) {
            return;
        }

        // getCurrentDaySize resets the stored total when the day key has changed. For example, 500
        // stored today plus a 300-byte upload persists 800, while on a new day the result is just
        // 300.
        final long result = getCurrentDaySize() + size;
        SuningSP spUtils = SuningSP.getInstance();

        spUtils.putPreferencesVal(KEY_CURRENT_SIZE, result);

        SuningLog.d(TAG, "Update day current upload size : " + result);
        // Keeps the filter's in-memory total in step with the persisted value.
        instance.getLogFilter().setDayUploadedSize(result);
    }

    /**
     * 获取当天已上传大小
     *
     * @return 当天已上传大小
     */
    private long getCurrentDaySize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19873, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long result = 0;
        SuningSP spUtils = SuningSP.getInstance();
        // An empty default never matches a real day key, so the first call ever takes the reset
        // branch.
        String lastDay = spUtils.getPreferencesVal(KEY_CURRENT_DAY, "");
        String currentDay = getCurrentDay();
        boolean isCurrentDay = currentDay.equals(lastDay);

        if (isCurrentDay) {//当天
            result = spUtils.getPreferencesVal(KEY_CURRENT_SIZE, result);
        } else {//不同天
            // Stores the new day key and a zero total together, so later calls on the same day
            // read the stored total.
            spUtils.putPreferencesVal(KEY_CURRENT_DAY, currentDay);
            spUtils.putPreferencesVal(KEY_CURRENT_SIZE, result);
        }

        return result;
    }

    /**
     * 获取当天日期字符串
     *
     * @return 当天日期字符串
     */
    private String getCurrentDay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19874, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        // The key is the year minus 1900 and the zero-based day of the year, joined by "_"; the
        // 32nd day of a year gives day 31. It is compared only for equality.
        int year = calendar.get(Calendar.YEAR) - 1900;
        int day = calendar.get(Calendar.DAY_OF_YEAR) - 1;
        return new StringBuffer().append(year).append("_").append(day).toString();
    }

    /**
     * 用户事件触发时调用
     *
     * @param event 事件
     */
    @Override
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19875, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A user event may change the logged-in customer, so the filter's member id is refreshed.
        updateMemberId();
    }

    private void updateMemberId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mApplication == null) {
            return;
        }
        CustomLogger instance = CustomLogger.get(mApplication.getApplication());

        CustomLog.Filter logFilter = instance.getLogFilter();

        if (logFilter != null) {
            // Skipped when no filter exists; a filter built later reads the member id itself in
            // updateCustomSamplingRule.
            logFilter.updateMemberId(mApplication.getUserService().getCustNum());
        }
    }

    /**
     * 退出App触发时调用
     *
     * @param event 事件
     */
    @Override
    public void onSuningEvent(ExitAppEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19877, new Class[]{ExitAppEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Leaving the app stops CustomLogger but keeps the event subscription.
        stop();
    }

    private void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mApplication == null) {
            return;
        }
        CustomLogger instance = CustomLogger.get(mApplication.getApplication());

        instance.stop();
    }

    @Override
    public void getCustomSamplineRule(int rspCode, String rule, boolean encrypt, boolean packed) {
        if (PatchProxy.proxy(new Object[]{new Integer(rspCode), rule, new Byte(encrypt ? (byte) 1 : (byte) 0), new Byte(packed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19879, new Class[]{int.class, String.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rules received while disabled are dropped, not stored for later.
        if (!isEnable) {
            SuningLog.w(TAG, "Not enable No rule update.");
            return;
        }

        SuningLog.d(TAG, "[Custom Sampling Update] resultCode : " + rspCode);

        // Only response code 0 applies a rule; the encrypt and packed flags are not used here.
        if (mApplication != null && rspCode == 0) {
            updateCustomSamplingRule(mApplication, rule);
        }
    }

    /**
     * 更新日志抽样规则
     *
     * @param application 应用
     * @param sampling    采集规则
     */
    private void updateCustomSamplingRule(SNApplication application, String sampling) {
        if (PatchProxy.proxy(new Object[]{application, sampling}, this, changeQuickRedirect, false, 19880, new Class[]{SNApplication.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before the unchanged-rule check, so every accepted rule response registers this
        // object as the uploader.
        if (CustomLogger.get(application.getApplication()).getLogUploader() != this) {// 不是当前上传器,需要重新设置
            SuningLog.d(TAG, "Log Uploader update to this.");
            CustomLogger.get(application.getApplication()).setLogUploader(this);
        }

        // Null is treated like an empty rule, so it is compared and cleared the same way.
        if (sampling == null) {
            sampling = "";
        }

        if (mCustomSampling.equals(sampling)) {// 规则不变，无需更新
            SuningLog.w(TAG, "[Custom Sampling Update] no change no update.");
            return;
        }

        // An empty rule removes the filter, which stops collect until a non-empty rule is applied.
        if (TextUtils.isEmpty(sampling)) {// 避免规则为空，试图构建过滤器
            mCustomSampling = "";
            SuningLog.w(TAG, "[Custom Sampling Update] Sampling is empty.");
            CustomLogger.get(application.getApplication()).setLogFilter(null);
            return;
        }


        SuningLog.d(TAG, "[Custom Sampling Update] " + sampling);

        String version = application.getDeviceInfoService().versionName;
        String memberId = application.getUserService().getCustNum();

        try {
            JSONObject json = new JSONObject(sampling);

            // A missing or non-numeric logType becomes -1.
            int logType = json.optInt("logType", -1);

            // Only logType 1 builds a filter. For other types the current filter and
            // mCustomSampling are kept, so the same text is parsed again the next time it arrives.
            if (logType == 1) {
                CustomHttpLog.Filter filter = new CustomHttpLog.Filter(json, version);

                filter.updateMemberId(memberId);

                // Seeds the new filter with today's uploaded total, so replacing the rule does not
                // reset the daily count.
                filter.setDayUploadedSize(getCurrentDaySize());

                CustomLogger.get(application.getApplication()).setLogFilter(filter);

                // Saved only after the filter is installed, so a failed parse never marks the rule
                // as applied.
                mCustomSampling = sampling;
            }
        } catch (JSONException e) {
            SuningLog.e(TAG, e);

            // Bad JSON removes any earlier filter and clears the cached rule, so a corrected rule
            // is applied even if its text was seen before.
            CustomLogger.get(application.getApplication()).setLogFilter(null);

            mCustomSampling = "";
        }
    }
}
