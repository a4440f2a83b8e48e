/*
 * Forwards DNS statistics to a statistics class found by reflection at run time. loadMethods must
 * run first: it looks up the class and its setCustomData and postNetcheck methods. Every reporting
 * method does nothing while the class or the method it needs is missing. reportDomain and
 * reportDiff share a per-domain counter in DnsConfigLoader.entries and both send through
 * sendCustomData.
 */
package com.mivaro.dnscache.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dnscache.DnsConfigLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public final class StatisticsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the class lacks postNetcheck, which disables only reportNetcheck.
     */
    private static Method postNetcheckMethod;
    private static Method setCustomDataMethod;

    private static Class cloudytraceClass;

    public static void loadMethods() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The class is assigned before setCustomData is looked up, so it can be set while
            // setCustomDataMethod stays null, which is why callers check both. postNetcheck is
            // looked up only once setCustomData is found.
            setCustomDataMethod = (cloudytraceClass = Class.forName("com.mivaro.statistics.CloudytraceStatisticsProcessor"))
                    .getMethod("setCustomData", String.class, String.class, Object.class, boolean.class);
            try {
                postNetcheckMethod = cloudytraceClass.getMethod("postNetcheck", String.class, int.class, String.class, boolean.class);
            } catch (NoSuchMethodException e) {
                DnsUtils.logError("无postNetcheck方法");
            }
        } catch (ClassNotFoundException e) {
            DnsUtils.logError("DNSCache", "ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            DnsUtils.logError("DNSCache", "NoSuchMethodException");
        } catch (Exception e) {
            DnsUtils.logError("DNSCache", "调用云迹接口出错" + e);
        }
    }

    // Each domain is reported only the first time it is seen.
    public static void reportDomain(String domain, Map map) {
        if (PatchProxy.proxy(new Object[]{domain, map}, null, changeQuickRedirect, true, 405, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cloudytraceClass != null && setCustomDataMethod != null) {
            int i;
            // The counter is shared with reportDiff under the same domain key, so whichever of the
            // two runs first for a domain is the only one that sends. The count keeps rising on
            // later calls.
            Integer num = (Integer) DnsConfigLoader.entries.get(domain);
            if (num == null) {
                i = 1;
                DnsConfigLoader.entries.put(domain, 1);
            } else {
                i = ((Integer) DnsConfigLoader.entries.get(domain)).intValue() + 1;
                DnsConfigLoader.entries.put(domain, i);
            }
            if (i <= 1) {
                DnsUtils.logDebug("DNSCache", "domain........" + domain + ", count=" + i);
                // map is sent as given under key snmaahttpdns_zdns, with isImmediately true.
                sendCustomData("info", "snmaahttpdns_zdns", map, true);
            }
        }
    }

    public static void reportDiff(String domain, List<String> httpDnsIps, List<String> localDnsIps, boolean diff) {
        if (PatchProxy.proxy(new Object[]{domain, httpDnsIps, localDnsIps, Byte.valueOf(diff ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 406, new Class[]{String.class, List.class, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (cloudytraceClass != null && setCustomDataMethod != null) {
            int i;
            Integer num = (Integer) DnsConfigLoader.entries.get(domain);
            if (num == null) {
                i = 1;
                DnsConfigLoader.entries.put(domain, 1);
            } else {
                i = ((Integer) DnsConfigLoader.entries.get(domain)).intValue() + 1;
                DnsConfigLoader.entries.put(domain, i);
            }
            if (i <= 1) {
                DnsUtils.logDebug("DNSCache", "snmaahttpdns_diff.....ipHttpList = " + httpDnsIps + ", ipList =" + localDnsIps);
                sendCustomData("info", "snmaahttpdns_diff", DnsUtils.buildMap("domain", domain, "httpdns", DnsUtils.joinList(httpDnsIps), "localdns", DnsUtils.joinList(localDnsIps), "diff", Integer.valueOf(diff ? 1 : 0)), true);
            }
        }
    }

    /**
     * Forwards to the four-argument form with isImmediately set to true.
     */
    public static void sendCustomData(String module, String key, Map map) {
        if (!PatchProxy.proxy(new Object[]{module, key, map}, null, changeQuickRedirect, true, 407, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            sendCustomData(module, key, map, true);
        }
    }

    /**
     * Does nothing when the key is null or loading failed. Every reflection failure is logged
     * and swallowed, so callers never see an exception.
     */
    public static void sendCustomData(String module, String key, Object content, boolean isImmediately) {
        if (!PatchProxy.proxy(new Object[]{module, key, content, Byte.valueOf(isImmediately ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 408, new Class[]{String.class, String.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (cloudytraceClass != null && setCustomDataMethod != null && key != null) {
                try {
                    DnsUtils.logDebug("DNSCache", "sendCustomData...key = " + key);
                    // The Class object is passed as the receiver. Method.invoke ignores the
                    // receiver for static methods; for an instance method it throws
                    // IllegalArgumentException, which is caught below.
                    setCustomDataMethod.invoke(cloudytraceClass, new Object[]{module, key, content, Boolean.valueOf(isImmediately)});
                } catch (IllegalAccessException e) {
                    DnsUtils.logError("Reflect", "IllegalAccessException occurred");
                } catch (IllegalArgumentException e2) {
                    DnsUtils.logError("Reflect", "IllegalArgumentException occurred");
                } catch (InvocationTargetException e3) {
                    DnsUtils.logError("Reflect", "InvocationTargetException occurred");
                } catch (Exception e4) {
                    DnsUtils.logError("Reflect", "invoke setCustomData failure." + e4);
                }
            }
        }
    }

    public static void reportNetcheck(String host) {
        if (!PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 409, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (cloudytraceClass != null && postNetcheckMethod != null) {
                try {
                    DnsUtils.logDebug("DNSCache", "postCheck...host = " + host);
                    postNetcheckMethod.invoke(cloudytraceClass, new Object[]{"hdnsnc", Integer.valueOf(101), "http://" + host, Boolean.valueOf(true)});
                } catch (IllegalAccessException e) {
                    DnsUtils.logError("Reflect", "IllegalAccessException occurred");
                } catch (IllegalArgumentException e2) {
                    DnsUtils.logError("Reflect", "IllegalArgumentException occurred");
                } catch (InvocationTargetException e3) {
                    DnsUtils.logError("Reflect", "InvocationTargetException occurred");
                } catch (Exception e4) {
                    DnsUtils.logError("Reflect", "invoke postCheck failure." + e4);
                }
            }
        }
    }
}
