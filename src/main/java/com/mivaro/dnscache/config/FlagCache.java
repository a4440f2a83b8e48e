/*
 * Keeps a boolean per host that HttpDnsResolver sets to whether the HTTP DNS addresses differed
 * from the local DNS addresses, so a change in that state can be spotted on the next lookup. One
 * shared instance is built lazily with double-checked locking on a volatile field. The flags sit
 * in a ConcurrentHashMap so resolving threads can read and write them at the same time.
 */
package com.mivaro.dnscache.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按 host 记录 HTTP DNS 结果与本地 DNS 结果是否不一致
 */
public class FlagCache {
    private static volatile FlagCache instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static FlagCache getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 369, new Class[0], FlagCache.class);
        if (result.isSupported) {
            return (FlagCache) result.result;
        }
        if(instance == null){
            synchronized(FlagCache.class){
                if(instance == null){
                    instance = new FlagCache();
                }
            }
        }
        return instance;
    }

    private Map flags = new ConcurrentHashMap();

    /**
     * Null, empty or whitespace-only hosts are ignored, and a later call for the same host
     * overwrites the earlier value.
     */
    public final void setFlag(String host, boolean set) {
        if (PatchProxy.proxy(new Object[]{host, Byte.valueOf(set ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 370, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(null == host || host.trim().length() == 0){
            return;
        }
        flags.put(host, set);
    }

    public final boolean getFlag(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 371, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Hosts that were never set read as false, so the first lookup that finds a difference
        // counts as a change.
        if(flags.containsKey(host)){
            return (Boolean)flags.get(host);
        } else {
            return false;
        }
    }
}
