/*
 * Loads DNS-cache settings in two stages and pushes them into static fields of other classes. init
 * fixes the timeouts, the cache TTL and the HTTP DNS URL list, stores the area code, then starts a
 * ConfigFetchThread if the app is marked foreground. That thread, and CacheUpdateThread later,
 * call fetchMaaConfig. It posts the area code to a config endpoint, reads the first HttpDns entry,
 * registers its domains, sets the enable flags and tuning values, and may check a TXT record
 * against local resolution. It then triggers domain refreshes and the background timer. A single
 * lock serializes fetches.
 */
package com.mivaro.dnscache;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.dnscache.cache.DnsCacheImpl;
import com.mivaro.dnscache.config.ApiUrls;
import com.mivaro.dnscache.lookup.DnsResolverImpl;
import com.mivaro.dnscache.model.MAAConfigReqeust;
import com.mivaro.dnscache.net.networktype.NetworkTypeManager;
import com.mivaro.dnscache.report.DnsUtils;
import com.mivaro.dnscache.report.ForegroundChecker;
import com.mivaro.dnscache.report.JsonUtils;
import com.mivaro.dnscache.report.LocalDnsResolver;
import com.mivaro.dnscache.report.StatisticsReporter;
import com.mivaro.dnscache.stat.DnsReturnCodeTracker;
import com.mivaro.dnscache.stat.DomainStat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

 public final class DnsConfigLoader {
     /**
      * Holds the settings that init applies, kept as strings and parsed with Integer.valueOf, so a
      * non-numeric value throws and lands in init's catch.
      */
     public static final class InitConfig2 {
         public ArrayList urls = new ArrayList();
         public String connectTimeout = "";
         public String socketTimeout = "";
         public String cacheTtl = "";
         public ArrayList extraHosts = new ArrayList();
     }

     /**
      * Default config endpoint; the dnscache.configUrl system property overrides it on each
      * request.
      */
     private static String configUrl = "https://config.example/maa/getConfigByAreaAll.do";
     /**
      * Set by init and sent in every config request body, so init must run before fetchMaaConfig
      * for the request to carry an area.
      */
     private static String areaCode;
     public static boolean initialized = false;
     public static String zdnsHost = "httpdns.zdns.cn";
     public static String encryptKey = "YOUR_ENCRYPT_KEY";
     public static boolean useEncryptApi = false;
     /**
      * Stays true until a fetch performs a domain refresh; the startup branch refreshes only while
      * it is true, so later startup fetches do not refresh again.
      */
     private static boolean firstFetch = true;



     /**
      * This flag and the ones below are overwritten from commonConfig on each fetch that carries
      * it, defaulting to false when a key is absent.
      */
     public static boolean netCheckEnabled = false;

     /**
      * When true, fetchMaaConfig compares the TXT record of zdnsHost with the local resolution of
      * the same name.
      */
     public static boolean zdnsHostCheckEnabled = false;

     /**
      * Decides the outcome of a mismatch in that comparison: true disables the cache manager,
      * false leaves it enabled.
      */
     public static boolean zdnsHostJudgeEnabled = false;


     /**
      * Hostnames from the last config response that listed any; left as is when a response lists
      * none.
      */
     public static List domains;

     public static ConcurrentHashMap entries = new ConcurrentHashMap();

     /**
      * Guards fetchMaaConfig so the startup and update threads never run config requests at the
      * same time.
      */
     private static Object lock = new Object();

     /**
      * Milliseconds; replaced by a positive dnsserver_time from commonConfig, e.g. 1500 there sets
      * 1500, while 0 or a negative value keeps the previous value.
      */
     public static int dnsServerThresholdTime = 1000;

     public static void init(Context appContext, String area) {
         areaCode = area;
         try {
             InitConfig2 config =  new InitConfig2();
             config.socketTimeout = "60000";
             config.connectTimeout = "60000";
             config.cacheTtl = "60";

             // The HTTP DNS server; the system property points it at this machine.
             String server = System.getProperty("dnscache.httpdns", "http://httpdns.zdns.cn:41419");
             // Both query paths share one server base, and ApiUrls receives them in this order.
             config.urls.add(server + "/validation/id/YOUR_ZDNS_ID/name/");
             config.urls.add(server + "/id/YOUR_ZDNS_ID/name/");

             // The three parsed values go to the cache manager, the resolver and the cache; any
             // parse failure skips the URL update and the thread start below.
             DnsCacheManager.defaultRefreshIntervalMs = Integer.valueOf(config.socketTimeout).intValue();
             DnsResolverImpl.cacheTtlMillis = Integer.valueOf(config.connectTimeout).intValue();
             DnsCacheImpl.defaultTtl = Integer.valueOf(config.cacheTtl).intValue();

             // Clearing before adding replaces URLs from an earlier init instead of appending
             // duplicates.
             ApiUrls.urls.clear();
             ApiUrls.urls.addAll(config.urls);

             // Starts the first config fetch only after all the static settings above are in
             // place.
             startRefreshThread(appContext);
         }catch (Throwable ex){
             DnsUtils.logError("Init","Init failure : "+ex);
         }


     }


     public static void fetchMaaConfig(Context ctx, boolean fromWifi) {

         synchronized (lock){
             HttpClient client = null;
             try {
                 // Detector results -1 and 0 are treated as offline, and the fetch returns early
                 // without touching any flag.
                 if(NetworkTypeManager.NetworkTypeDetector.detect() == -1 || NetworkTypeManager.NetworkTypeDetector.detect()==0) {
                     DnsUtils.logError("DNSCacheConfig 当前无网络");
                     return;
                 }
                 client = new DefaultHttpClient();
                 // 20-second connect and socket timeouts for this request, independent of the
                 // values set by init.
                 client.getParams().setParameter("http.connection.timeout", 20000);
                 client.getParams().setParameter("http.socket.timeout", 20000);
                 HttpPost post = new HttpPost(System.getProperty("dnscache.configUrl", configUrl));
                 String postData = JsonUtils.listToJson(Arrays.asList(new MAAConfigReqeust(areaCode)));
                 DnsUtils.logDebug("getconfig", "request :" + postData);
                 // The body is a JSON list holding one request built from areaCode.
                 post.setEntity(new StringEntity(JsonUtils.listToJson(Arrays.asList(new MAAConfigReqeust(areaCode)))));
                 HttpResponse response = client.execute(post);
                 int errorCode = response.getStatusLine().getStatusCode();
                 // Any non-200 status is only logged, leaving flags and domains from the previous
                 // fetch in place.
                 if (errorCode==HttpStatus.SC_OK) {
                     String maaConfig = EntityUtils.toString(response.getEntity());
                     DnsUtils.logDebug("getconfig", "maa config response ="+ maaConfig);
                     JSONObject json = new JSONObject(maaConfig);
                     // HttpDns holds a JSON array as a string; only its first map is used, so
                     // further entries are ignored.
                     String listString = json.getString("HttpDns");
                     List mapList = JsonUtils.jsonArrayToList(listString);
                     if (mapList.size() > 0) {
                         Map map = (Map) mapList.get(0);
                         if (map != null) {
                             // A missing HttpDnsStart makes this unboxing throw, which the outer
                             // catch logs, so no setting below is applied.
                             boolean enableStatus = (Boolean) map.get("HttpDnsStart");
                             String[] hostnames = (String[]) map.get("HttpDnsDomain");
                             // Domains are registered with both stat trackers only when the list
                             // is non-empty; an empty or missing list keeps the previous domains.
                             if (hostnames != null && hostnames.length > 0) {
                                 domains = Arrays.asList(hostnames);
                                 for (Object name : domains) {
                                     DomainStat.register((String) name);
                                 }
                                 DnsReturnCodeTracker.getInstance().registerHosts(Arrays.asList(hostnames));
                             }
                             // Copied to the manager whether or not domains were listed, and it
                             // also gates the refresh and the timer below.
                             DnsCacheManager.initialized = enableStatus;

                             String commonConfig = (String) map.get("commonConfig");
                             // Tuning comes from a nested JSON string; when it is absent, retries,
                             // the threshold and all flags keep their previous values.
                             if (commonConfig != null && commonConfig.length() > 0) {
                                 JSONObject commonconfigJson = new JSONObject(commonConfig);
                                 int nRetry = commonconfigJson.optInt("upload_time", 5);
                                 // upload_time defaults to 5 and is applied only if positive, so 0
                                 // keeps the old retry count.
                                 if (nRetry > 0) {
                                     DomainStat.maxRetries = nRetry;
                                 }
                                 int serverthreshold = commonconfigJson.optInt("dnsserver_time", 1000);
                                 if (serverthreshold > 0) {
                                     dnsServerThresholdTime = serverthreshold;
                                     DnsUtils.logDebug("getconfig", "getMAAConfig dnsserver_threshold_time =" + dnsServerThresholdTime);
                                 }
                                 netCheckEnabled = commonconfigJson.optBoolean("netcheck", false);
                                 useEncryptApi = commonconfigJson.optBoolean("useEncryptApi", false);

                                 zdnsHostCheckEnabled = commonconfigJson.optBoolean("zdnsHostCheck", false);
                                 zdnsHostJudgeEnabled = commonconfigJson.optBoolean("zdnsHostjudge", false);

                                 // zdnsPerfer defaults to true, unlike the other flags read here.
                                 DnsCacheManager.allowExpired = commonconfigJson.optBoolean("zdnsPerfer", true);
                             }
                             // 比较本地解析结果与TXT记录，不一致时上报
                             if (zdnsHostCheckEnabled) {
                                 LocalDnsResolver.getInstance();
                                 String zdnsHostname = zdnsHost;
                                 try {
                                     // dnsvalue is the first TXT string, res[0] the local address
                                     // and res[1] is reported as localip; the comparison counts
                                     // only when the local value is non-empty and the TXT lookup
                                     // did not return error.
                                     String dnsvalue = LocalDnsResolver.parseFirstString(zdnsHostname);
                                     String[] res = LocalDnsResolver.resolveLocalDns(zdnsHostname);
                                     String localvalue = res[0];
                                     // If either lookup fails this way, enabled keeps its previous
                                     // value; the same holds when anything throws, since the catch
                                     // only logs.
                                     if (!TextUtils.isEmpty(localvalue) && !dnsvalue.equals("error")) {
                                         if (!localvalue.equals(dnsvalue)) {
                                             // On a mismatch the judge flag decides: true turns
                                             // the cache manager off, false keeps it on; either
                                             // way the mismatch is reported.
                                             if (zdnsHostJudgeEnabled) {
                                                 DnsCacheManager.enabled = false;
                                             } else {
                                                 DnsCacheManager.enabled = true;
                                             }

                                             DnsUtils.logDebug("zdnsCheck", "localvalue:" + localvalue + "  dnsvalue:" + dnsvalue);
                                             Map valAry = DnsUtils.buildMap("domain", zdnsHostname, "txtrecord", dnsvalue, "localip", res[1]);
                                             StatisticsReporter.reportDomain(zdnsHostname, valAry);
                                         } else {
                                             DnsCacheManager.enabled = true;
                                         }
                                     }
                                 } catch (Throwable t) {
                                     DnsUtils.logDebug("zdnsCheck", t.toString());
                                 }
                             } else {
                                 DnsCacheManager.enabled = true;
                             }
                             //启动时立即请求域名
                             if (fromWifi) {
                                 if (firstFetch && enableStatus && DnsCacheManager.enabled) {
                                     DnsCacheManager.getInstance().refreshDomains(hostnames);
                                     firstFetch = false;
                                 }
                             } else {
                                 DnsCacheManager.getInstance().refreshAllDomains();
                                 firstFetch = false;
                             }
                             // The periodic timer starts only when the feature and the manager are
                             // enabled and ForegroundChecker reports the app not in foreground.
                             if (enableStatus  && DnsCacheManager.enabled && !ForegroundChecker.isAppInForeground(ctx)) {
                                 DnsCacheManager.getInstance().startTimer();
                             }

                         }
                     }
                 } else {
                     DnsUtils.logDebug("getconfig", "getMAAConfig errorCode =" + errorCode);
                 }
             }catch (Exception ex){
                 DnsUtils.logDebug("getconfig",ex.toString());
             }finally {
                 if (client != null) {
                     // Running in finally releases connections after success, an error status or
                     // an exception; the no-network return leaves client null and skips this.
                     client.getConnectionManager().shutdown();
                 }
             }
         }
     }


     /**
      * Does nothing unless DnsCacheManager.foreground is true; otherwise the fetch runs on a new
      * thread so the caller does not wait on the network.
      */
     public static void startRefreshThread(final Context context){
         if(DnsCacheManager.foreground == false){

             return;
         }
         new ConfigFetchThread(context).start();

     }
}
