/*
 * Sends business error reports to CloudytraceStatisticsProcessor, padding the fields a caller
 * lacks with empty strings. Both public entry points end in the private eight-argument method.
 * That method rejects a null module or detail before handing the data on.
 */
package com.mivaro.mobile.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

/**
 * 异常上报
 *
 */
public class ExceptionReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 业务异常上报，其余字段以空串补齐
     */
    public static void reportException(String fp, String ip, String page, String target, String extend, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{fp, ip, page, target, extend, task}, null, changeQuickRedirect, true, 12816, new Class[]{String.class, String.class, String.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // dsmadId, errorCode and errorDesc are all sent as empty strings here.
        reportBusiException(fp, ip, page, target, extend, "", "", "");
    }

    /**
     * 业务异常上报：页面类名作页面与活动名，接口地址、错误码与描述随之上报
     */
    public static void reportBusiException(Class<?> page, String url, String errorCode, String errorDesc) {
        // For a page class com.example.CartActivity, fp is "CartActivity" and ip is the full name.
        // The url fills the page slot, and errorCode and errorDesc fill both the target and extend
        // slots and their own. A null errorDesc therefore fails the extend check below, and a null
        // url becomes empty text.
        reportBusiException(page.getSimpleName(), page.getName(), url == null ? "" : url, errorCode, errorDesc, "", errorCode, errorDesc);
    }

    private static void reportBusiException(String fp, String ip, String page, String target, String extend, String dsmadId, String errorCode, String errorDesc) {
        if (PatchProxy.proxy(new Object[]{fp, ip, page, target, extend, dsmadId, errorCode, errorDesc}, null, changeQuickRedirect, true, 12817, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null module or detail aborts with a RuntimeException instead of reporting; the other
        // fields are passed on unchecked.
        if (fp == null) {
            throw new RuntimeException("module is null");
        }

        if (extend == null) {
            throw new RuntimeException("errDetail is null");
        }

        CloudytraceStatisticsProcessor.setBusiExceptionData(fp, ip, page,
                target, extend, dsmadId, errorCode, errorDesc, "1");
    }
}
