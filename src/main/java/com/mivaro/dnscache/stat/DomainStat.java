/*
 * Keeps per-domain counts of HTTP DNS and local DNS successes and failures in a static concurrent
 * map, with one instance per registered domain. Domains must go through register first;
 * recordHttpDns and recordLocalDns look the domain up and return -1 without counting when it is
 * unknown or blank. recordHttpDns takes no outcome argument and counts a failure or a success
 * according to the domain's flag in FlagCache. reportAll sends one custom statistics event for
 * each domain with non-zero counts and subtracts what it sent.
 */
package com.mivaro.dnscache.stat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.config.FlagCache;
import com.mivaro.dnscache.report.DnsUtils;
import com.mivaro.dnscache.report.StatisticsReporter;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 每个域名的统计<br/>
 */
public final class DomainStat {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 所有统计
     */
    private static Map domainStats = new ConcurrentHashMap();
    /**
     * 域名
     */
    private String domain = "";
    /**
     * HTTP DNS成功次数
     */
    private AtomicInteger hdnsSuccess = new AtomicInteger(0);
    /**
     * localDns成功次数
     */
    private AtomicInteger ldnsSuccess = new AtomicInteger(0);
    /**
     * localDns失败次数
     */
    private AtomicInteger ldnsFailure = new AtomicInteger(0);
    /**
     * HTTP DNS失败次数
     */
    private AtomicInteger hdnsFailure = new AtomicInteger(0);
    private boolean reported = false;

    private DomainStat(String domain1) {
        domain = domain1;
    }

    public static int maxRetries = 5;

    /**
     * 记录HTTP DNS
     *
     * @param domain 域名
     * @return 次数
     */
    public static int recordHttpDns(String domain) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{domain}, null, changeQuickRedirect, true, 386, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        DomainStat domainStat = find(domain);
        // -1 marks a domain that was never registered. A real count is at least 1, so callers can
        // tell the two apart.
        int cs = -1;
        if (domainStat != null) {
            // A true flag for the domain counts as an HTTP DNS failure and false counts as a
            // success. The returned value is the new count of whichever counter was bumped.
            if (FlagCache.getInstance().getFlag(domainStat.domain)) {
                cs = domainStat.hdnsFailure.incrementAndGet();
                DnsUtils.logDebug("DomainStat..hdnscf..." + cs);
            } else {
                cs = domainStat.hdnsSuccess.incrementAndGet();
                DnsUtils.logDebug("DomainStat..hdnscs..." + cs);
            }
        }
        return cs;
    }

    /**
     * 记录localDns
     *
     * @param domain  域名
     * @param isError 是否有错误
     * @return 次数
     */
    public static int recordLocalDns(String domain, boolean isError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{domain, new Byte(isError ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 387, new Class[]{String.class, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        DomainStat ds = find(domain);
        int cs = -1;
        if (ds != null) {
            // Example: the first failing lookup for a registered domain returns 1 and leaves the
            // success counter untouched.
            if (isError) {
                cs = ds.ldnsFailure.incrementAndGet();
                DnsUtils.logDebug("DomainStat..ldnscf..." + cs);
            } else {
                cs = ds.ldnsSuccess.incrementAndGet();
                DnsUtils.logDebug("DomainStat..ldnscs..." + cs);
            }
        }
        return cs;
    }

    /**
     * 注册一个域名，如果已经注册则忽略该调用
     *
     * @param domain 域名
     */
    public static void register(String domain) {
        if (PatchProxy.proxy(new Object[]{domain}, null, changeQuickRedirect, true, 388, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and whitespace-only names are dropped. find applies the same test, so such names
        // can never collect statistics.
        if (domain != null && domain.trim().length() > 0) {
            // containsKey skips building a DomainStat for known domains. putIfAbsent keeps the
            // first instance if two threads get past the check together, so the counts for a
            // domain all go to the one object in the map.
            if (!domainStats.containsKey(domain)) {
                ((ConcurrentHashMap) domainStats).putIfAbsent(domain, new DomainStat(domain));
            }
        }
    }

    /**
     * 寻找域名对应的统计数据
     *
     * @param domain 域名
     * @return 统计数据
     */
    private static DomainStat find(String domain) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{domain}, null, changeQuickRedirect, true, 389, new Class[]{String.class}, DomainStat.class);
        if (proxy.isSupported) {
            return (DomainStat) proxy.result;
        }
        // The lookup below uses the untrimmed name, so " a.com" and "a.com" are different keys.
        if (domain == null || domain.trim().length() == 0) {
            return null;
        }
        return (DomainStat) domainStats.get(domain);
    }

    /**
     * 发送到云痕
     */
    public static void reportAll() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DnsUtils.logDebug("DomainStat", "sendAllToCloudytrace");
        // Locking the map object serialises concurrent reportAll calls. The record methods do not
        // take this lock, so counters can still change while a domain is being reported.
        synchronized (domainStats) {
            Iterator iterator = domainStats.keySet().iterator();
            while (iterator.hasNext()) {
                DomainStat stat = (DomainStat) domainStats.get(iterator.next());
                // The four counters are read one after another, not as a snapshot, so the numbers
                // in one event may come from slightly different moments.
                int hdnsSuccess1 = stat.hdnsSuccess.get();
                int ldnsSuccess1 = stat.ldnsSuccess.get();
                int hdnsFailure1 = stat.hdnsFailure.get();
                int ldnsFailure1 = stat.ldnsFailure.get();
                int total = hdnsSuccess1 + ldnsSuccess1 + hdnsFailure1 + ldnsFailure1;
                Map map = null;
                // Domains whose four counts are all zero send nothing and keep their counters as
                // they are.
                if (total > 0) {
                    map = DnsUtils.buildMap("domain", stat.domain, "hdnscs", hdnsSuccess1, "ldnscs", ldnsSuccess1, "hdnscf", hdnsFailure1, "ldnscf", ldnsFailure1);
                }
                if (map != null) {
                    // The values read above are taken off the counters before sending, so each
                    // report covers the interval since the previous one.
                    stat.hdnsSuccess.addAndGet(-hdnsSuccess1);
                    stat.ldnsSuccess.addAndGet(-ldnsSuccess1);
                    stat.hdnsFailure.addAndGet(-hdnsFailure1);
                    stat.ldnsFailure.addAndGet(-ldnsFailure1);
                    StatisticsReporter.sendCustomData("info", "snmaahttpdns_count", map);
                }
            }
        }
    }
}
