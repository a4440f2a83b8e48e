/*
 * Updates one domain's entry in the manager's cache, off the caller's thread. It either takes
 * fresh records from the server or reuses a copy of the cached result. With sorting on, it probes
 * every IP's latency and ranks the entries, then stores the result and clears the domain's pending
 * entry so requestUpdate can start it again without waiting. Every early return leaves the pending
 * entry in place.
 */
package com.mivaro.dnscache;

import com.mivaro.dnscache.model.DnsEntry;
import com.mivaro.dnscache.model.DnsResult;
import com.mivaro.dnscache.model.DnsResult2;
import com.mivaro.dnscache.report.DnsUtils;
import com.mivaro.dnscache.stat.DnsReturnCodeTracker;

import java.util.ArrayList;

/**
 * @description 更新本地DnsCache域名解析数据的任务
 */
public final class DnsUpdateTask implements Runnable {
    final boolean allowExpired;
    final Boolean forceRequest;
    final DnsCacheManager manager;
    final String domain;
    final String hostName;


    /**
     * @param manager      管理器
     * @param forceRequest 线程任务类型：向服务器请求 或 使用本地DnsResult数据
     * @param hostName     用于返回码统计的域名
     * @param domain       要进行解析的域名
     * @param allowExpired 传给服务器请求的参数
     */
    DnsUpdateTask(DnsCacheManager manager,
                  Boolean forceRequest,
                  String hostName,
                  String domain,
                  boolean allowExpired) {

        this.manager = manager;
        this.forceRequest = forceRequest;
        this.hostName = hostName;
        this.domain = domain;
        this.allowExpired = allowExpired;
    }

    //预解析 刷新线程
    @Override
    public final void run() {

        try {
            Thread.currentThread().setName("Get Http Dns Data");

            DnsResult dnsResult = null;

            if (forceRequest) {
                // Records code 1003 for hostName in the tracker before the server call.
                DnsReturnCodeTracker.getInstance().updateReturnCode(hostName, 1003);

                //DnsResult2是 服务器返回的 对象
                DnsResult2 dnsResult2 = manager.httpDnsRequester.resolve(domain,
                        allowExpired);

                // A null or empty answer is logged and the task stops. Nothing is stored, and the
                // domain stays pending, so its retries are throttled.
                if (null != dnsResult2 && null != dnsResult2.records
                        && dnsResult2.records.length != 0) {

                    //转化为 DnsResult 对象
                    dnsResult = manager.dnsCache.convertDomainModel(dnsResult2);

                } else {
                    DnsUtils.logError("DNSCache requestDns failure");
                    return;
                }

            } else {

                //从本地缓存获取
                DnsResult peekResult = manager.dnsCache.peekDomain(domain);
                // There is nothing to re-rank without a cached result that has entries.
                if (peekResult == null || peekResult.entries == null || peekResult.entries.size() == 0)  return;

                // Works on a copy, so probing only changes the cached data once putDomain replaces
                // it.
                dnsResult = DnsCacheManager.cloneResult(peekResult);  //新的 DnsResult
            }

            if (dnsResult == null || dnsResult.entries == null || dnsResult.entries.size() == 0) return;

            //调整 DnsResult 内部的 ArrayList<DnsEntry> entries 的顺序
            if (DnsCacheManager.sortEnabled) {
                DnsCacheManager manager = this.manager;

                if (dnsResult != null && dnsResult.entries != null && dnsResult.entries.size() != 0) {
                    for (DnsEntry dnsEntry : (ArrayList<DnsEntry>) dnsResult.entries) {
                        // A negative probe result marks the entry "9999". For example, -1 becomes
                        // "9999" and getDomain then leaves that entry out, while 42 becomes "42".
                        int ping_ms = manager.latencyProber.resolve(dnsEntry.ip);

                        boolean isSuccess = ping_ms >= 0;
                        if (isSuccess) {
                            dnsEntry.latency = String.valueOf(ping_ms);
                        } else {
                            // 对请求失败的host，设置非常大的罚分
                            dnsEntry.latency = "9999";
                        }
                    }
                    // Entries are ranked after every latency is set, so the order reflects the
                    // probe results.
                    manager.ipSelector.rank(dnsResult.entries);
                }
            }

            //不管是排序与否，都保存数据
            manager.dnsCache.putDomain(dnsResult.domain, dnsResult);

            // Reached only after putDomain, so a task that failed or threw leaves its holder
            // pending.
            if (manager.pendingTasks.get(domain) != null)
                manager.pendingTasks.remove(domain);


        } catch (Exception e) {
            DnsUtils.logError("updateTask thread", e.toString());

        }
    }
}
