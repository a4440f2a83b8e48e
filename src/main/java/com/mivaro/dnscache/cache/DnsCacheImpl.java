/*
 * Keeps resolved DNS results in a concurrent map keyed by hostname. convertDomainModel turns a raw
 * response into a DnsResult stamped with the current time and a capped TTL, and putDomain stores
 * it after checking its entries. getDomain, peekDomain and getValidDomains read results back.
 * isExpired computes expiry on read from the timestamp and TTL strings, with an offset chosen by
 * each caller.
 */
package com.mivaro.dnscache.cache;

import android.annotation.SuppressLint;

import com.mivaro.dnscache.model.DnsEntry;
import com.mivaro.dnscache.model.DnsResult;
import com.mivaro.dnscache.model.DnsResult2;
import com.mivaro.dnscache.report.DnsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DnsCacheImpl implements DnsCache {

    /**
     * Grace period in seconds that getDomain adds to an entry's TTL before treating it as expired;
     * init overwrites it.
     */
    public  static  int defaultTtl=20;

    private final int initialCapacity = 8;
    private final int loadFactor = 32;

    @SuppressLint("NewApi")
    public ConcurrentHashMap cache = new ConcurrentHashMap(initialCapacity, loadFactor);


    @Override
	public DnsResult getDomain(String domain,boolean useExpired) {

        DnsResult result= (DnsResult) cache.get(domain);

        // With useExpired true any stored entry is returned, however old.
        if(!useExpired){
           if(result!=null && isExpired(result,defaultTtl)) return null; //过期，返回空
        }

        return result;
	}

    @Override
    public DnsResult convertDomainModel(DnsResult2 result) {

        if(result == null)  return null;

        try{
            // A response without records yields null, so no empty entry is cached.
            if (result.records==null || result.records.length==0)  return null;

            DnsResult domain = new DnsResult();

            domain.domain = result.host;
            domain.clientIp = result.clientIp;
            domain.timestamp = String.valueOf(System.currentTimeMillis());
            domain.entries = new ArrayList();
            // A non-numeric ttl throws and returns null through the catch; the TTL is capped at
            // 300 seconds, e.g. 600 becomes 300 while 120 stays 120.
            int ttl= Integer.valueOf(result.ttl);
            int min_ttl=Math.min(300, ttl );
            // 这里最大设置为5分钟
            domain.ttl= String.valueOf(min_ttl); /*result.ttl是string */
            for(DnsResult2.DnsRecord record:result.records)
            {
                DnsEntry entry = new DnsEntry();
                entry.ip = record.ip;
                domain.entries.add(entry);
            }
            if(domain.entries == null || domain.entries.size() == 0) {
                return null;
            }
            return domain;

        }catch (Exception ex){
            DnsUtils.logDebug("DnsCacheManager","convertDomainModel");
        }

        return null;

    }

    @Override
    public ArrayList getValidDomains() {
        ArrayList useMap= new ArrayList();

        for(Iterator it= cache.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            DnsResult domain= (DnsResult)cache.get(entry.getKey());
            // The -3 offset selects entries already expired or expiring within 3 seconds, the ones
            // due for refresh rather than live ones; e.g. stored at 100 s with TTL 60, at 158 s
            // the age of 58 exceeds 57, so it is included.
            if(domain != null && isExpired(domain,-3))//已过期或3秒内过期
            {
                useMap.add(domain);
            }
        }
        return useMap;
    }

    @Override
    public DnsResult peekDomain(String domain)
	{
		return  (DnsResult) cache.get(domain);

	}
	
	@Override
	public void clear()
	{
		cache.clear();
	}
	
	@Override
    public void putDomain(String domain, DnsResult model) {

        if(model == null) return;
        if(model.entries == null) return;
        if(model.entries.size() <= 0) return;

        // A single null entry rejects the whole result, leaving any older cached value in place.
        for(DnsEntry entry: (ArrayList<DnsEntry>) model.entries)
        {
            if(entry == null)
            {
                return;
            }
        }

        if(cache.get(domain) != null)
            cache.remove(domain); /*添加域名缓存*/
        cache.put(domain, model);

    }

    /**
     * Works in whole seconds: age is now minus the stored millisecond timestamp, both divided by
     * 1000, and expiry means age exceeds ttl plus the offset; an unparsable timestamp or ttl
     * throws NumberFormatException.
     */
    private static boolean isExpired(DnsResult domain,long refresh_time ) {

        long stamp=Long.parseLong(domain.timestamp)/1000;
        long ttl=Long.parseLong(domain.ttl);
        long lastUptime = System.currentTimeMillis() / 1000 - stamp;
        return lastUptime > (ttl + refresh_time);

   }

}
