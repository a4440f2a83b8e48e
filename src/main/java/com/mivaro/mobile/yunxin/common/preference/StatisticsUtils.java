/*
 * Reports client-side failures to two statistics back ends, gated by a remote switch that is read
 * once when the single shared instance is built. Both logging methods follow the same path: check
 * the switch, start from the detail text, append the customer number taken first from the chat
 * config profile and then from the local user service, and report only when a customer number was
 * found. logFailureWithClass sends the record through the exception reporter with the calling
 * class name, while logFailure sends it through the BPS fail call with an event code. joinWithDash
 * builds such codes from a name and a suffix.
 */
package com.mivaro.mobile.yunxin.common.preference;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.statistics.ExceptionReporter;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;

public class StatisticsUtils {
    /**
     * Created on the first getInstance call and reused for the process; contexts passed in later
     * calls are ignored.
     */
    private static StatisticsUtils instance = null;

    /**
     * Read once in the constructor and false by default, so if the first caller passes a null
     * context, logging stays off for the lifetime of the instance.
     */
    private boolean logEnabled = false;

    private StatisticsUtils(Context context) {
        if (null != context) {
            // 通过动态开关控制错误日志统计开关
            String logSwitch = SwitchManager.getInstance(context).getSwitchValue(
                    "collectYXError", "1");
            // Any switch value other than "0" enables logging, including the default "1" used when
            // the switch is absent.
            logEnabled = !"0".equals(logSwitch);
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances that read the switch
     * separately.
     */
    public static synchronized StatisticsUtils getInstance(Context context) {
        if (null == instance) {
            instance = new StatisticsUtils(context);
        }
        return instance;
    }

    /**
     * 日志统计失败信息
     *
     * @param context
     * @param pageName         页面名称
     * @param url              异常的url
     * @param errorType        错误类型 接口返回值/接口未返回数据/IO读写错误/非法参数/本地库读写错误/IP连接错误等
     * @param detailInfo       详细原因,增加短码
     * @param uploadActivity   上报的activity
     */
    public void logFailureWithClass(Context context, String pageName, String url, String errorType, String detailInfo, Class uploadActivity) {
        if (context == null) {
            return;
        }
        try {
            SuningLog.i("LogStatisticsUtils", "doLogStatisticsFail logSwitch = " + logEnabled);
            if (!logEnabled) {
                return;
            }
            // The detail text starts as detailInfo, or empty when it is null, and later gets "_"
            // plus the customer number, e.g. "timeout" and "12345" give "timeout_12345", while a
            // null detailInfo gives "_12345".
            StringBuffer exceptionDetailInfo = new StringBuffer("");
            if (null != detailInfo) {
                exceptionDetailInfo.append(detailInfo);
            }
            YxUserInfo yxUserInfo = ChatConfig.getInstance(context).getUserProfile();
            String userId = "";
            if (yxUserInfo != null) {
                userId = yxUserInfo.custNum;
            }
            // Falls back to the user service when the profile is missing or its customer number is
            // empty.
            if (TextUtils.isEmpty(userId)) {
                SuningLog.i("LogStatisticsUtils", "doLogStatisticsFail local user id is null");
                if (null != YXBaseChatService.getLocalUserInfo()) {
                    UserService userService = YXBaseChatService.getLocalUserInfo().getUserService();
                    if (userService != null) {
                        userId = userService.getCustNum();
                    }
                }
            }
            // Without a customer number the failure is dropped, with only the log line above to
            // show it.
            if (!TextUtils.isEmpty(userId)) {
                exceptionDetailInfo.append("_");
                exceptionDetailInfo.append(userId);
                SuningLog.i("LogStatisticsUtils", "doLogStatisticsFail url = " + url + ",module = " + pageName + ",errorCode = " + errorType + ",detailInfo = " + exceptionDetailInfo + ",logClass = " + uploadActivity);
                String activityName = "";
                // The class name is sent as the activity name; a null class or an empty name
                // yields an empty activity name.
                if (null != uploadActivity && !TextUtils.isEmpty(uploadActivity.getName())) {
                    activityName = uploadActivity.getName();
                }
                SuningLog.i("LogStatisticsUtils", "doLogStatisticsFail activityName = " + activityName);
                ExceptionReporter.reportException(pageName, activityName, url, errorType, exceptionDetailInfo.toString(), null);
            }
        } catch (Exception e) {
            // Any exception from the lookups or the reporter is swallowed, so callers never see a
            // reporting failure.
            SuningLog.e("LogStatisticsUtils", "doLogStatisticsFail occurred exception");
        }
    }

    /**
     * 日志统计失败信息
     *
     * @param context
     * @param pageName   页面名称
     * @param url        异常的url
     * @param eventId    事件编码
     * @param detailInfo 详细原因,增加短码
     */
    public void logFailure(Context context, String pageName, String url, String eventId, String detailInfo) {
        // Same gating and customer number lookup as logFailureWithClass; only the sink differs,
        // and eventId replaces the error type and class name.
        if (context == null) {
            return;
        }
        try {
            SuningLog.i("LogStatisticsUtils", "doLogStatisticsFail logSwitch = " + logEnabled);
            if (!logEnabled) {
                return;
            }
            StringBuffer exceptionDetailInfo = new StringBuffer("");
            if (null != detailInfo) {
                exceptionDetailInfo.append(detailInfo);
            }
            YxUserInfo yxUserInfo = ChatConfig.getInstance(context).getUserProfile();
            String userId = "";
            if (yxUserInfo != null) {
                userId = yxUserInfo.custNum;
            }
            if (TextUtils.isEmpty(userId)) {
                SuningLog.i("LogStatisticsUtils", "doLogStatisticsFail local user id is null");
                if (null != YXBaseChatService.getLocalUserInfo()) {
                    UserService userService = YXBaseChatService.getLocalUserInfo().getUserService();
                    if (userService != null) {
                        userId = userService.getCustNum();
                    }
                }
            }
            if (!TextUtils.isEmpty(userId)) {
                exceptionDetailInfo.append("_");
                exceptionDetailInfo.append(userId);
                SuningLog.i("LogStatisticsUtils", "doLogStatisticsFail url = " + url + ",module = " + pageName + ",errorCode = " + eventId + ",detailInfo = " + exceptionDetailInfo);
                // 上报统计
                BPSTools.fail(context, pageName, url, eventId, exceptionDetailInfo.toString(), false);
            }
        } catch (Exception e) {
            SuningLog.e("LogStatisticsUtils", "doLogStatisticsFail occurred exception");
        }
    }


    /**
     * 将两个字符串用 - 链接
     *
     * @param para1
     * @param para2
     * @return
     */
    public static String joinWithDash(String para1, String para2) {
        // StringBuffer appends null as "null", so joinWithDash(null, "2102") gives "null-2102";
        // the task below uses it as "appyxproductshadowtitle-2102".
        return new StringBuffer("").append(para1).append("-").append(para2).toString();
    }
}
