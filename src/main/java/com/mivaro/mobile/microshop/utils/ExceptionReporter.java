/*
 * Reports a business exception to CloudytraceStatisticsProcessor. reportBusiException fills in the
 * module name from a string resource and fixed extra fields. sendBusiExceptionData then checks the
 * required values and forwards them with the class's name.
 */
package com.mivaro.mobile.microshop.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

/**
 * 异常统计数据
 * 上报
 */
public class ExceptionReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 业务数据
     *
     * @param activity 出错页面类
     * @param func     功能名
     * @param code     返回码
     * @param message  描述信息
     */
    public static void reportBusiException(Class activity, String func, String code, String message) {
        if (PatchProxy.proxy(new Object[]{activity, func, code, message}, null, changeQuickRedirect, true, 11067, new Class[]{Class.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Arguments shift by position: func goes to in, code to isNum and message to retCode,
        // while the fixed "0", "3" and "" fill retMsg, netType and interfaceVersion.
        sendBusiExceptionData(SuningApplication.getInstance().getApplicationContext().getString(R.string.union_busy_module), activity, func, code, message, "0", "3", "");
    }

    /**
     * 系统统计 - 业务统计
     *
     * @param module  模块
     * @param ac      出错页面类
     * @param in      功能名
     * @param retCode 错误详情
     */
    private static void sendBusiExceptionData(String module, Class ac, String in, String isNum, String retCode, String retMsg,
                                              String netType, String interfaceVersion) {
        if (PatchProxy.proxy(new Object[]{module, ac, in, isNum, retCode, retMsg, netType, interfaceVersion}, null, changeQuickRedirect, true, 11068, new Class[]{String.class, Class.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null module, class or retCode throws RuntimeException instead of sending, so through
        // reportBusiException a null message fails the retCode check; each forwarded report ends
        // with the extra argument "1".
        if (module == null) {
            throw new RuntimeException("module is null");
        }
        if (ac == null) {
            throw new RuntimeException("activity is null");
        }
        if (retCode == null) {
            throw new RuntimeException("errDetail is null");
        }
        CloudytraceStatisticsProcessor.setBusiExceptionData(module, ac.getName(), in, isNum, retCode, retMsg, netType,
                interfaceVersion, "1");
    }
}
