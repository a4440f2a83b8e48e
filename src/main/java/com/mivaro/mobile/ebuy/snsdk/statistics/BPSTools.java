package com.mivaro.mobile.ebuy.snsdk.statistics;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务服务统计工具类，主要是对IPCC接口进行上报
 */
public class BPSTools {
    /**
     * Values written to "estatus": 1 start, 2 success, 3 fail. DnsResolveThread passes the literal
     * "3", so keep it equal to STATUS_FAIL.
     */
    private static final String STATUS_START = "1";
    private static final String STATUS_SUCCESS = "2";
    private static final String STATUS_FAIL = "3";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Deprecated
    public static void start(Context context, String emodule, boolean immediate) {
        // A start report has no cost or interface details, so ecost is 0 and the four string
        // fields are empty strings rather than null.
        base(context, STATUS_START, emodule, 0, "", "", "", "", immediate);
    }

    /**
     * 接口调用开始的时候调用该方法
     * @param context 上下文
     * @param emodule 业务模块
     */
    public static void start(Context context, String emodule) {
        // When the proxy reports the call as supported, the body is skipped. Every proxied method
        // in these files follows this pattern.
        if (PatchProxy.proxy(new Object[]{context, emodule}, null, changeQuickRedirect, true, 4116,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // The non-deprecated overloads always report with immediate set to false.
        start(context, emodule, false);
    }

    @Deprecated
    public static void success(Context context, String emodule, long ecost, boolean immediate) {
        base(context, STATUS_SUCCESS, emodule, ecost, "", "", "", "", immediate);
    }

    /**
     * 接口调用成功的时候调用该方法，需要传入成功的接口的信息
     * <br>
     * 如果接口调用失败，则请调用fail()方法！！！
     * @param context 上下文
     * @param emodule 业务模块
     * @param ecost 调用耗时
     */
    public static void success(Context context, String emodule, long ecost) {
        if (PatchProxy.proxy(new Object[]{context, emodule, new Long(ecost)}, null, changeQuickRedirect, true, 4117,
                new Class[]{Context.class, String.class, long.class}, void.class).isSupported) {
            return;
        }
    	success(context,emodule,ecost,false);
    }

    @Deprecated
    public static void fail(Context context, String emodule, String eif, String eerrcode, String eerrdetail, boolean immediate) {
        // Resolving the interface's host can block on the network, so a new thread is started for
        // each call. The failure report is sent from that thread after fail returns, so it may
        // arrive after reports made later.
        DnsResolveThread thread = new DnsResolveThread(eif, context, emodule, eerrcode, eerrdetail, immediate);
        thread.start();
    }

    /**
     * 接口调用失败的时候调用该方法，需要传入失败的接口的信息
     * <br>
     * 如果接口调用成功，则请调用success()方法！！！
     * @param context 上下文
     * @param emodule 业务模块
     * @param eif 调用接口名称
     * @param eerrcode 错误代码
     * @param eerrdetail 错误原因描述
     */
    public static void fail(Context context, String emodule, String eif, String eerrcode, String eerrdetail) {
        if (PatchProxy.proxy(new Object[]{context, emodule, eif, eerrcode, eerrdetail}, null, changeQuickRedirect,
                true, 4118, new Class[]{Context.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        fail(context, emodule, eif, eerrcode, eerrdetail, false);
    }

    /**
     * 统计请求信息的调用函数
     * <br><br>
     * 目前的传参顺序如下：<br>
     * <br>   estatus 调用状态: 1（首次调用），2（成功），3（失败）
     * <br>   emodule 业务模块
     * <br>   ecost   调用耗时
     * <br>   eif     调用接口名称
     * <br>   eerrcode   错误代码
     * <br>   eerrdetail 错误原因描述
     * <br>   erouterip 接口域名解析出的ip
     * 
     * @param context 上下文
     * @param status 调用状态
     * @param emodule 业务模块
     * @param ecost 消耗时间
     * @param eif 调用接口名称
     * @param eerrcode 错误代码
     * @param eerrdetail 错误原因描述
     * @param erouterip 接口域名解析出的ip
     * @param immediate 是否立即上报
     */
    static void base(Context context, String status, String emodule, long ecost, String eif, String eerrcode, String eerrdetail, String erouterip,boolean immediate) {
        if (PatchProxy.proxy(new Object[]{context, status, emodule, new Long(ecost), eif, eerrcode, eerrdetail,
                erouterip, new Byte(immediate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4119,
                new Class[]{Context.class, String.class, String.class, long.class, String.class, String.class,
                String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The keys are the field names of the report. ecost is stored boxed as a Long, and null
        // string arguments are stored as null.
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("estatus", status);
        extra.put("emodule", emodule);
        extra.put("ecost", ecost);
        extra.put("eif", eif);
        extra.put("eerrcode", eerrcode);
        extra.put("eerrdetail", eerrdetail);
        extra.put("erouterip", erouterip);
        // This needs a delegate set on StatisticsBridge before it runs.
        StatisticsBridge.getInstance().report("IPCC", "SNmobile4", extra, immediate);
    }

}
