/*
 * Static front end that apps call to switch the lookups on or off and to use them. Init stores the
 * settings, but the manager is only set up once the feature is on, either right away or at the
 * first setHttpDnsOn(true). After that, toggling only changes the manager's foreground state. The
 * lifecycle methods and lookups pass through only while isHttpDnsOn and isSNDnsInit are both true.
 * The okhttp helpers attach the DNS adapter classes to okhttp2 and okhttp3 clients.
 */
package com.mivaro.dnscache;

import okhttp3.Dns;
import okhttp3.OkHttpClient.Builder;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.internal.Internal;
import com.mivaro.dnscache.config.FlagCache;
import com.mivaro.dnscache.okhttp.DnsNetwork;
import com.mivaro.dnscache.okhttp.DnsOkhttp3;
import com.mivaro.dnscache.report.DnsUtils;

public class SNDnsProcessor {

    /**
     * Becomes true after the first DnsCacheManager.initialize call made from here, and then stays
     * true.
     */
    private static boolean isSNDnsInit = false;  //是否 完成 SNDns的初始化
    private static Object lock = new Object();


    /**
     * The last value applied, which setHttpDnsOn compares against so that repeated calls with the
     * same value do nothing.
     */
    private static boolean lastHttpDnsOn;     //保存HttpDns是否开启的状态
                                            //默认值是false，必须手动初始化后设置
    private static boolean isHttpDnsOn;  //是否开启Httpdns
    private static String maaKey;   //maakey
    private static HttpDNSListener dnsListener; //数据加载监听器


    private static Context context;


    public static void Init(Context context, String maaKey, boolean isDnsOpen) {
        init(context, maaKey, isDnsOpen, false, null);
    }

    public static void Init(Context context, String maaKey, boolean isDnsOpen,
                            boolean isDebug, HttpDNSListener dnsListener) {
        init(context, maaKey, isDnsOpen, isDebug, dnsListener);
    }


    /**
     * isDebug is written to DnsConfigLoader.initialized before the lock is taken, and even when
     * the feature is off.
     */
    private static void init(Context context, String maaKey, boolean isDnsOpen,
                             boolean isDebug, HttpDNSListener dnsListener) {

        if(context == null)
            throw new RuntimeException("DNSCache Init; context can not be null!!!");

        DnsConfigLoader.initialized = isDebug;

        synchronized (lock){
            //初始化相关参数，但不真正启动初始化。
            isHttpDnsOn = isDnsOpen;
            lastHttpDnsOn = isDnsOpen;
            SNDnsProcessor.maaKey = maaKey;
            SNDnsProcessor.dnsListener = dnsListener;
            SNDnsProcessor.context = context;

            // When the feature is off, initialization is put off and isSNDnsInit stays false, so a
            // later setHttpDnsOn(true) performs it.
            if(!isHttpDnsOn) return;    //如果没有开启httpdns直接返回

            DnsCacheManager.initialize(context, maaKey, isDnsOpen, dnsListener);
            isSNDnsInit = true;
        }
    }

    public static void setHttpDnsOn(boolean isHttpDnsOn){

        // A null context means Init never ran, so toggling has nothing to work with.
        if(context == null || lastHttpDnsOn == isHttpDnsOn) return;

        synchronized (lock){
        lastHttpDnsOn = isHttpDnsOn;

        SNDnsProcessor.isHttpDnsOn = lastHttpDnsOn;

            if(!isSNDnsInit) {  //SNDns未初始化
                DnsCacheManager.initialize(context, maaKey, isHttpDnsOn, dnsListener);
                isSNDnsInit = true;
            }else {
                // After setup, switching only moves the manager into or out of the foreground
                // state and does not initialize again.
                DnsCacheManager.getInstance().setForeground(isHttpDnsOn);
            }
        }
    }



    // 用于向DNS服务器请求域名的服务器ip
    public static DomainInfo[] getDomainServerIp(String domain) {
        // The argument is passed to getDomain as a URL, and the lookup never blocks (sync is
        // false).
        if(!isHttpDnsOn || !isSNDnsInit) return null;

        return DnsCacheManager.getInstance().getDomain(domain, false);
    }

    public static void setOkHttpNetWork(OkHttpClient okHttpClient) {

        if (okHttpClient == null) {
            DnsUtils.logDebug("\u53c2\u6570\u9519\u8bef\uff0cokhttp2\u65e0\u9700httpdns\u8bbe\u7f6e");
            return;
        }
        // Replaces the okhttp2 client's network with DnsNetwork through okhttp's Internal hook.
        Internal.instance.setNetwork(okHttpClient, new DnsNetwork());

    }



    public static Builder setOkhttp3Dns(Builder okHttp3Builder) {

        if (okHttp3Builder == null) {
            DnsUtils.logDebug("\u53c2\u6570\u9519\u8bef\uff0cokhttp3\u65e0\u9700httpdns\u8bbe\u7f6e");
            return okHttp3Builder;
        }
        // Returns the builder with DnsOkhttp3 set as its Dns; a null builder is returned as it is.
        return okHttp3Builder.dns(new DnsOkhttp3());
    }

    public static Dns getHttpDnsForOkhttp3() {

        return new DnsOkhttp3();
    }

    /**
     * 前后台切换时，动态更新缓存状态
     */
    public static void onResume() {

        // Nothing is forwarded while the feature is off or the manager is not set up.
        if (!isHttpDnsOn || !isSNDnsInit) return;

        DnsCacheManager.getInstance().onResume();
    }

    public static void onPause() {
        if (!isHttpDnsOn || !isSNDnsInit) return;

        DnsCacheManager.getInstance().onPause();
    }

    //查询传入的URL(未经解析)对应的IP解析是否一致
   //如果不一致，返回true
    public static boolean getDnsDiffStatus(String url)
    {
        // Returns false, meaning no difference reported, whenever the feature or the manager is
        // not ready; otherwise returns the host's flag from FlagCache.
        if (url == null || !isHttpDnsOn || !isSNDnsInit || !DnsCacheManager.initialized)
            return false;

        String host = DnsUtils.extractHost(url);
        return FlagCache.getInstance().getFlag(host);
    }
}
