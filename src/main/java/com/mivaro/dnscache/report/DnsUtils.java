/*
 * Holds static helpers for the HTTP DNS code: URLs are reduced to a host and rewritten to point at
 * an address, address lists are compared and joined, signed request paths are built, and key/value
 * pairs are packed into report maps. Every method first hands its arguments to the Robust
 * PatchProxy and, when a patch reports isSupported, returns the patch's result in place of its own
 * body. Logging and signing read shared state held in DnsConfigLoader.
 */
package com.mivaro.dnscache.report;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.DnsConfigLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DnsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Put in brackets before the message by the two-argument log methods; it is public and not
     * final, so any caller can change it.
     */
    public static String TAG = "HTTPDNS";

    public static String extractHost(String originUrl) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{originUrl}, null, changeQuickRedirect, true, 419, new Class[]{String.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        } else if (originUrl == null) {
            return "";
        } else {
            String url = originUrl.trim();
            String lowerCaseUrl = url.toLowerCase();
            if (lowerCaseUrl.startsWith("http://")) {
                int endIdx = url.indexOf("/", 8);
                if (endIdx > 7) {
                    url = url.substring(7, endIdx);
                } else {
                    url = url.substring(7);
                }
            } else if (lowerCaseUrl.startsWith("https://")) {
                int endIdx = url.indexOf("/", 9);
                if (endIdx > 8) {
                    url = url.substring(8, endIdx);
                } else {
                    url = url.substring(8);
                }
            } else {
                int endIdx = url.indexOf("/", 1);
                if (endIdx > 1) {
                    url = url.substring(0, url.indexOf("/", 1));
                }
            }
            return url;
        }
    }

    /**
     * Uses String.replaceFirst, so hostName is read as a regular expression (each '.' matches any
     * character) and '$' or '\' in ip are read as replacement syntax. If any argument is null,
     * each null one is logged and url comes back unchanged, possibly null itself.
     */
    public static String replaceHost(String url, String hostName, String ip) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{url, hostName, ip}, null, changeQuickRedirect, true, 420, new Class[]{String.class, String.class, String.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        String replaceUrl = url;
        if (url == null) {
            logDebug(TAG, "URL NULL");
        }
        if (hostName == null) {
            logDebug(TAG, "host NULL");
        }
        if (ip == null) {
            logDebug(TAG, "ip NULL");
        }
        if (!(url == null || hostName == null || ip == null)) {
            replaceUrl = replaceUrl.replaceFirst(hostName, ip);
        }
        return replaceUrl;
    }

    /**
     * The same whole-second value goes into the path and into the signed text. The MD5 covers
     * token, seconds and DnsConfigLoader.encryptKey joined by '+': at 1000 seconds, token "t"
     * signs "t+1000+" followed by the key.
     */
    public static String buildSignedPath(String token) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{token}, null, changeQuickRedirect, true, 421, new Class[]{String.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        long recordTime = System.currentTimeMillis() / 1000;
        String signStr = Md5Util.md5(token + "+" + recordTime + "+" + DnsConfigLoader.encryptKey);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("/utc/").append(recordTime).append("/signature/").append(signStr);
        return stringBuffer.toString();
    }

    /**
     * Writes only once DnsConfigLoader.initialized is true; earlier messages are dropped. The
     * Android log tag is fixed.
     */
    public static void logDebug(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 422, new Class[]{String.class}, Void.TYPE).isSupported && DnsConfigLoader.initialized) {
            Log.d("SNHttpdns", msg);
        }
    }

    /**
     * The tag argument is not the Android log tag; it goes in brackets before the message, so tag
     * "HTTPDNS" with "ip NULL" logs "[HTTPDNS]ip NULL".
     */
    public static void logDebug(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 423, new Class[]{String.class, String.class}, Void.TYPE).isSupported && DnsConfigLoader.initialized) {
            Log.d("SNHttpdns", "[" + tag + "]" + msg);
        }
    }

    public static void logError(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 424, new Class[]{String.class}, Void.TYPE).isSupported && DnsConfigLoader.initialized) {
            Log.e("SNHttpdns", msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 425, new Class[]{String.class, String.class}, Void.TYPE).isSupported && DnsConfigLoader.initialized) {
            Log.e("SNHttpdns", "[" + tag + "]" + msg);
        }
    }

    // Lists of different sizes count as the same when the non-empty one is contained in the other.
    public static boolean sameIpList(List<String> list1, List<String> list2) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{list1, list2}, null, changeQuickRedirect, true, 426, new Class[]{List.class, List.class}, Boolean.TYPE);
        if (patch.isSupported) {
            return ((Boolean) patch.result).booleanValue();
        } else if (list1.size() != list2.size()) {
            return (list2.size() <= 0 || !list1.containsAll(list2)) ? list1.size() > 0 && list2.containsAll(list1) : true;
        } else {
            // Equal sizes, where two empty lists match at once: each element of list1 must occur
            // in list2, checked one way only.
            for (int i = 0; i < list1.size(); i++) {
                if (!list2.contains(list1.get(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    public static String joinList(List<String> list) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 427, new Class[]{List.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        } else if (list == null || list.size() == 0) {
            return "";
        } else {
            StringBuffer strs = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                strs.append(list.get(i));
                strs.append(",");
            }
            if (strs.length() > 0) {
                strs.delete(strs.length() - 1, strs.length());
            }
            return strs.toString();
        }
    }

    /**
     * Reads kvs as alternating key and value. An odd count yields an empty map, a pair whose key
     * is not a String is skipped, and a repeated key keeps the later value. buildMap("domain",
     * "a.com", "diff", 1) gives {domain=a.com, diff=1}. A null array throws inside the try and
     * also yields an empty map.
     */
    public static Map buildMap(Object... kvs) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{kvs}, null, changeQuickRedirect, true, 428, new Class[]{Object[].class}, Map.class);
        if (patch.isSupported) {
            return (Map) patch.result;
        }
        Map map = new HashMap();
        try {
            if (kvs.length % 2 == 0) {
                for (int i = 0; i < kvs.length; i += 2) {
                    if (kvs[i] instanceof String) {
                        map.put(String.valueOf(kvs[i]), kvs[i + 1]);
                    }
                }
            }
        } catch (Exception e) {
        }
        return map;
    }
}
