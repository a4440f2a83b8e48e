/*
 * Resolves a hostname either from HTTPDNS entries held by DnsCacheManager or from the system
 * resolver through InetAddress.getAllByName. dns picks the path from the manager's static
 * switches, its whitelist and a per-host FlagCache flag. getCachedAddresses resolves the first
 * cached entry, and compareWithLocalDns checks a system result against the cached list, records
 * the outcome in DomainStat and may ask the manager for a refresh. Each method first defers to a
 * Robust patch if one supports it.
 */
package com.mivaro.dnscache.okhttp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.DnsCacheManager;
import com.mivaro.dnscache.DomainInfo;
import com.mivaro.dnscache.config.FlagCache;
import com.mivaro.dnscache.report.DnsUtils;
import com.mivaro.dnscache.stat.DnsReturnCodeTracker;
import com.mivaro.dnscache.stat.DomainStat;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class DnsResolve {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InetAddress[] dns(String hostname) throws UnknownHostException {
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{hostname}, this, changeQuickRedirect, false, 445, new Class[]{String.class}, InetAddress[].class);
        if (ret.isSupported) {
            return (InetAddress[]) ret.result;
        }
        DnsUtils.logDebug("DnsResolve.....");
        // A null hostname fails here, before any cache or system lookup.
        if (hostname==null) {
            throw new UnknownHostException("hostname == null");
        }

        // If any of the three manager switches is off, the lookup goes straight to the system
        // resolver and no stats are recorded.
        if (!DnsCacheManager.foreground || !DnsCacheManager.initialized || !DnsCacheManager.enabled) {
          return InetAddress.getAllByName(hostname);
        }

        if (!DnsCacheManager.isWhitelisted(hostname)) {
            return InetAddress.getAllByName(hostname);
        }

        // With allowExpired set, the cache is tried for every whitelisted host regardless of
        // FlagCache, and the system result is recorded without any comparison.
        if (DnsCacheManager.allowExpired) {
            // flag无用，默认使用httpdns
            try {
                InetAddress[] addresses = getCachedAddresses(hostname);
                if (addresses != null) {
                    return addresses;
                } else {
                    // A cache miss is reported before the fallback. An exception skips that report
                    // but still falls through to the system resolver.
                    DnsReturnCodeTracker.getInstance().report(hostname);
                }
            } catch (Exception e) {
                DnsUtils.logError("resolve","获取httpdns发生异常" +e);
            }             DnsUtils.logDebug("resolve","使用系统dns解析" + hostname);
            // The system lookup sits outside the try, so its UnknownHostException reaches the
            // caller.
            InetAddress[] addresses = InetAddress.getAllByName(hostname);
            DomainStat.recordLocalDns(hostname,true);
            
            return addresses;
        } else {
            try {
                // Only hosts flagged in FlagCache try the cache. Unflagged hosts, and flagged
                // hosts that miss, fall through to the system resolver.
                boolean flag = FlagCache.getInstance().getFlag(hostname);
                if (flag) {
                    InetAddress[] addresses = getCachedAddresses(hostname);
                    if (addresses != null) {
                        return addresses;
                    } else {
                        DnsReturnCodeTracker.getInstance().report(hostname);
                    }
                }
            } catch (Exception e) {
                DnsUtils.logError("resolve","获取httpdns发生异常" +e);
            }             DnsUtils.logDebug("resolve","使用系统dns解析" + hostname);
            // compareWithLocalDns catches its own exceptions, so the comparison never stops this
            // result from being returned.
            InetAddress[] addresses = InetAddress.getAllByName(hostname);

            // 对比localdns结果
            compareWithLocalDns(hostname, addresses);

            return addresses;
        }


    }

    /**
     * Returns null when the manager has no entries or the first entry's url is null or empty.
     * Otherwise that url is passed to getAllByName, and later entries are ignored. Exceptions are
     * logged rather than thrown.
     */
    private static InetAddress[] getCachedAddresses(final String hostname) {
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{hostname}, null, changeQuickRedirect, true, 446, new Class[]{String.class}, InetAddress[].class);
        if (ret.isSupported) {
            return (InetAddress[]) ret.result;
        }
        InetAddress[] addresses = null;
        try {
            long time1 = System.currentTimeMillis();

            DomainInfo[] isps = DnsCacheManager.getInstance().getDomain(hostname, false);
            if (isps == null || isps.length <= 0) {
               return null;
            }
            String url = isps[0] != null ? isps[0].url : null;
            if (url != null && !url.equals("")) {
                addresses = InetAddress.getAllByName(url);
                DomainStat.recordHttpDns(hostname);
                long time2 = System.currentTimeMillis();
                DnsUtils.logDebug("resolve","使用httpdns解析结果" + url + ", 不一致判断耗时: " + (time2 - time1) + "ms" );
            }
        } catch (Exception e) {
            DnsUtils.logError("resolve","获取缓存中httpdns发生异常" +e);
        }

        return addresses;
    }

    /**
     * Compares the system lookup with every cached url for the host. For example, cached [a] and
     * system [b] is a mismatch: DomainStat records true and requestUpdate is called.
     */
    private static void compareWithLocalDns(final String hostname, final InetAddress[] addresses) {
        if (PatchProxy.proxy(new Object[]{hostname, addresses}, null, changeQuickRedirect, true, 447, new Class[]{String.class, InetAddress[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A flagged host reaching this point has already missed the cache, so it is recorded
            // as a local lookup without any comparison.
            boolean flag = FlagCache.getInstance().getFlag(hostname);
            if (flag) {
                DomainStat.recordLocalDns(hostname, true);
                return;
            }

            List<String> localList = new ArrayList<>();
            for (InetAddress address : addresses) {
                localList.add(address.getHostAddress());
            }
            List<String> httpList = new ArrayList<>();
            DomainInfo[] isps = DnsCacheManager.getInstance().getDomain(hostname, true);
            if (isps != null) {
                for (DomainInfo isp : isps) {
                    // The url of each non-null entry is added, even when that url is itself null.
                    String url = isp != null ? isp.url : null;
                    if (isp != null) {
                        httpList.add(url);
                    }
                }
            }

            boolean compare = true;
            DnsUtils.logDebug("resolve","diff before: httpList: " + httpList + ", localList: " + localList);
            // An empty cached list counts as a match, so recordLocalDns receives false. A refresh
            // is still requested below, because there is nothing cached to compare with.
            if (httpList.size() == 0 || DnsUtils.sameIpList(httpList, localList)) {
                // 一样
            } else {
                compare = false;
            }

            DomainStat.recordLocalDns(hostname,!compare);

            if (!compare || httpList.size() == 0) {
                DnsCacheManager.getInstance().requestUpdate(hostname, true, false);
            }

        } catch (Exception e) {
            DnsUtils.logError("resolve","比较localdns结果发生异常" +e);
        }
    }
}
