/*
 * Keeps the latest HTTP DNS return code for each registered domain in a concurrent map held by a
 * singleton. Domains must be registered before updates count: registerHosts seeds each new domain
 * with 1001, updateReturnCode only overwrites codes for domains already present, and markAllFailed
 * sets every present domain to 1002. report sends a domain's current code as a custom statistics
 * event, unless the code is 1000 or the domain was never registered.
 */
package com.mivaro.dnscache.stat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.report.DnsUtils;
import com.mivaro.dnscache.report.StatisticsReporter;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求HTTP DNS解析服务的结果<br/>
 */
public final class DnsReturnCodeTracker {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile DnsReturnCodeTracker instance = null;
    private Map returnCodes = new ConcurrentHashMap();

    private DnsReturnCodeTracker() {
    }

    /**
     * 生成统计对象（单例）
     *
     * @return 成功返回一个DnsReturnCodeTracker对象
     */
    public static DnsReturnCodeTracker getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 392, new Class[0], DnsReturnCodeTracker.class);
        if (proxy.isSupported) {
            return (DnsReturnCodeTracker) proxy.result;
        }
        // Double-checked creation: the volatile field lets the unlocked check see a finished
        // instance, and the locked recheck stops two threads from each creating one.
        if (instance == null) {
            synchronized (DnsRequestStat.class) {
                if (instance == null) {
                    instance = new DnsReturnCodeTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 通知Tracker有哪些域名需要记录统计数据
     *
     * @param domains 一系列域名
     */
    public final void registerHosts(List domains) {
        if (PatchProxy.proxy(new Object[]{domains}, this, changeQuickRedirect, false, 393, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (String domain : (List<String>) domains) {
            // Registering a domain that is already known keeps its current code rather than
            // resetting it to 1001.
            if (!returnCodes.containsKey(domain)) {
                returnCodes.put(domain, 1001);
            }
        }
    }

    /**
     * 更新一个域名的返回码
     *
     * @param domain 域名
     * @param rc     返回码
     */
    public final void updateReturnCode(String domain, int rc) {
        if (PatchProxy.proxy(new Object[]{domain, new Integer(rc)}, this, changeQuickRedirect, false, 394, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unregistered domains are ignored, so no code can be stored before registerHosts has seen
        // the domain. If the new code equals the stored one, the map is not written.
        if (returnCodes.containsKey(domain) && (Integer) returnCodes.get(domain) != rc) {
            returnCodes.put(domain, rc);
        }
    }

    /**
     * 把当前时间点之前注册的所有域名都标记为失败
     */
    public final void markAllFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Goes through updateReturnCode, so every registered domain ends with 1002 whatever its
        // previous code was. The concurrent map's iterator does not throw if a domain is
        // registered during the loop, but such a domain may or may not be visited.
        for (Map.Entry entry : (Set<Map.Entry>) returnCodes.entrySet()) {
            updateReturnCode((String) entry.getKey(), 1002);
        }
    }

    /**
     * 发送到云痕
     *
     * @param domain 域名
     */
    public final synchronized void report(String domain) {
        if (PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 396, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!returnCodes.containsKey(domain)) {
            return;
        }
        // The map only holds Integer values, so this unboxing is safe once containsKey has passed.
        int rc = (Integer) returnCodes.get(domain);
        DnsUtils.logDebug("HttpDnsStat", "sendToCloudytrace. " + domain + ", rc = " + rc);
        // A code of 1000 is only logged. Any other code, including the 1001 seed, is sent.
        if (rc == 1000) {
            DnsUtils.logDebug("HttpDnsStat", "请求成功，说明只是失效导致（>ttl+60s)");
            return;
        }
        StatisticsReporter.sendCustomData("info", "snmaahttpdns_h2lrc", DnsUtils.buildMap("host", domain, "rc", rc), false);
    }
}
