/*
 * Counts DNS requests in a process-wide singleton with three atomic counters: total, successful
 * and local. Callers bump the counters from any thread through the increment methods.
 * reportToCloud reads all three counters, sends them as one custom statistics event, and subtracts
 * what it sent, so the next report covers only later requests. Each public method first goes
 * through the PatchProxy hook, which may return a patched result instead of running the body.
 */
package com.mivaro.dnscache.stat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.report.DnsUtils;
import com.mivaro.dnscache.report.StatisticsReporter;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HTTP DNS请求的统计信息<br/>
 */
public class DnsRequestStat {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile, so the double-checked locking in getInstance lets other threads see a fully built
     * instance.
     */
    private static volatile DnsRequestStat instance = null;
    /**
     * 总请求次数
     */
    private AtomicInteger totalCount = new AtomicInteger(0);
    /**
     * 成功请求次数
     */
    private AtomicInteger successCount = new AtomicInteger(0);
    /**
     * 本地DNS所请求的数量
     */
    private AtomicInteger localCount = new AtomicInteger(0);

    private DnsRequestStat() {
    }

    /**
     * 生成唯一实例，如果已存在则直接返回
     *
     * @return DnsRequestStat唯一实例
     */
    public static DnsRequestStat getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 397, new Class[0], DnsRequestStat.class);
        if (proxy.isSupported) {
            return (DnsRequestStat) proxy.result;
        }
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (DnsRequestStat.class) {
                if (instance == null) {
                    instance = new DnsRequestStat();
                }
            }
        }
        return instance;
    }

    /**
     * 自增一次总请求次数
     *
     * @return 当前统计
     */
    public final int incrementTotal() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 398, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Returns the count after this increment, so the first call returns 1.
        return totalCount.incrementAndGet();
    }

    /**
     * 自增一次成功请求次数
     *
     * @return 当前统计
     */
    public final int incrementSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 399, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return successCount.incrementAndGet();
    }

    /**
     * 自增运营商DNS请求次数
     *
     * @return 当前统计
     */
    public final int incrementLocal() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 400, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return localCount.incrementAndGet();
    }

    /**
     * 报告到云痕
     */
    public final synchronized void reportToCloud() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int totalCount1 = totalCount.get();
        int i = successCount.get();
        int l = localCount.get();
        Map map = null;
        // Nothing is sent while the total is zero, even if the success or local counters are
        // non-zero.
        if (totalCount1 > 0) {
            map = DnsUtils.buildMap("tc", totalCount1, "sc", i, "ltc", l);
        }
        if (map == null) {
            return;
        }
        // Subtracting the values that were read, instead of resetting to zero, keeps any
        // increments that arrive after the reads for the next report. Example: total is read as
        // 10, two more requests arrive, and the counter ends at 2.
        totalCount.addAndGet(-totalCount1);
        successCount.addAndGet(-i);
        localCount.addAndGet(-l);
        DnsUtils.logDebug("ZDnsRequestStat", "sendToCloudytrace. " + map);
        StatisticsReporter.sendCustomData("info", "snmaahttpdns_hsrc", map);
    }
}
