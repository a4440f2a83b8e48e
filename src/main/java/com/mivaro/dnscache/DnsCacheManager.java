/*
 * Keeps IP lists for configured domains fresh and turns a URL into candidate URLs whose host is
 * replaced by a cached IP. Callers ask through getDomain, which reads dnsFetcher over the same
 * dnsCache that DnsUpdateTask threads fill. requestUpdate starts those threads, one per domain,
 * with pendingTasks holding each domain until its task stores a result, so repeat requests are
 * throttled. A Timer runs HttpDnsTimerTask to send statistics and request updates again. The
 * static flags (foreground, initialized, enabled, sortEnabled, allowExpired) are shared by all of
 * this and are read on every path. initialize must run before getInstance, because the constructor
 * needs appContext.
 */
package com.mivaro.dnscache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.dnscache.cache.DnsCache;
import com.mivaro.dnscache.cache.DnsCacheImpl;
import com.mivaro.dnscache.config.FlagCache;
import com.mivaro.dnscache.config.HostResolver;
import com.mivaro.dnscache.config.NetworkAwareResolver;
import com.mivaro.dnscache.lookup2.DnsFetcher;
import com.mivaro.dnscache.lookup2.LookupAdapter;
import com.mivaro.dnscache.lookup.DnsResolver;
import com.mivaro.dnscache.lookup.DnsResolverImpl;
import com.mivaro.dnscache.model.DnsEntry;
import com.mivaro.dnscache.model.DnsResult;
import com.mivaro.dnscache.net.networktype.NetworkStateReceiver;
import com.mivaro.dnscache.net.networktype.NetworkTypeManager;
import com.mivaro.dnscache.report.DnsUtils;
import com.mivaro.dnscache.report.ForegroundChecker;
import com.mivaro.dnscache.report.StatisticsReporter;
import com.mivaro.dnscache.rank.HostRanker;
import com.mivaro.dnscache.rank.IpSelector;
import com.mivaro.dnscache.stat.DnsRequestStat;
import com.mivaro.dnscache.stat.DnsReturnCodeTracker;
import com.mivaro.dnscache.stat.DomainStat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DnsCacheManager {

    /**
     * When false, getDomain returns null for every URL and refreshAllDomains does nothing.
     */
    public static boolean enabled = true;
	/**
	 * true：定时任务不检查解析是否一致，处理所有域名
	 */
	public static boolean allowExpired = true;
	/**
	 * 1000 * 60 * 1 = 60000 ms, which is one timer period and is read once per instance into
	 * refreshInterval.
	 */
	public static int defaultRefreshIntervalMs = 1000 * 60 * 1;

    /**
     * Set from isDnsOpen in initialize and from setForeground. getDomain, startTimer, the timer
     * task and onNetworkChanged all check it.
     */
    public static boolean foreground = false;

    public static boolean initialized = false;

    /**
     * When true, update tasks probe and rank every IP, and the timer task also re-ranks cached
     * domains without asking the server.
     */
    public static boolean sortEnabled = false;

    public static HttpDNSListener httpDnsListener;

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile DnsCacheManager instance = null;
     /**
      * Must be set by initialize first. Otherwise the constructor's appContext.getMainLooper()
      * throws, and getInstance returns null.
      */
     static Context appContext = null;
    private static Object instanceLock = new Object();

    //DnsCacheManager管理的主角模块
    public DnsCache dnsCache = null;
    public DnsFetcher dnsFetcher = null;
    public IpSelector ipSelector = null;
    public HostResolver httpDnsRequester = null;
    public DnsResolver latencyProber = null;

    //任务管理
    boolean needsResume = true;
    /**
     * Maps a domain to its TaskHolder. DnsUpdateTask removes an entry only after storing a result,
     * and flushPendingTasks clears the whole map.
     */
    ConcurrentHashMap pendingTasks = new ConcurrentHashMap();

    /**
     * Copied when the instance is built, so later changes to defaultRefreshIntervalMs do not
     * affect a running manager.
     */
    public final int refreshInterval = defaultRefreshIntervalMs;
    private boolean timerRunning = false;
    private Timer timer = null;
    private HttpDnsTimerTask timerTask = null;
    private Handler mainHandler;

    /**
     * LookupAdapter wraps the same dnsCache instance that update tasks write to, so lookups see
     * what the tasks store.
     */
    private DnsCacheManager() {
        dnsCache = new DnsCacheImpl();
        dnsFetcher = new LookupAdapter(dnsCache);
        ipSelector = new HostRanker();
        httpDnsRequester = new NetworkAwareResolver();

        latencyProber = new DnsResolverImpl();

        // Main-thread handler used only by onPause to post the delayed background task.
        mainHandler=new Handler(appContext.getMainLooper());
    }

    /**
     * Double-checked locking. Any exception during construction, such as appContext still being
     * null, is logged and null is returned, so a caller can get null here.
     */
    public static DnsCacheManager getInstance() {
    	
    	try{
		    if (instance == null) {
		        synchronized (instanceLock) {
		            if (instance == null) {
		                instance = new DnsCacheManager();
		            }
		        }
		    }
    	}catch (Exception e) {
    		
    		DnsUtils.logDebug("DNSCache getInstance", e.toString());
    		instance = null;
			
		}
    	
        return instance;

    }

    /**
     * A null context throws. Every step after that runs inside a Throwable catch, so a failing
     * subsystem is logged and never stops the host app.
     */
    public static void initialize(Context context, String maaKey, boolean isDnsOpen, HttpDNSListener httpDnsListener) {

        if(context == null)
            throw new RuntimeException("DNSCache Init; context can not be null!!!");

        DnsCacheManager.foreground = isDnsOpen;
        appContext = context.getApplicationContext();


        DnsCacheManager.httpDnsListener = httpDnsListener;
        
    	try{
            DnsConfigLoader.init(appContext, maaKey);
            NetworkTypeManager.init(appContext);   //初始化NetworkTypeManager
            ForegroundChecker.setAppContext(appContext);
            NetworkStateReceiver.register(appContext);
            FlagCache.getInstance();
            StatisticsReporter.loadMethods();
    	}catch (Throwable t) {
    		//非阻塞应用的执行
    		DnsUtils.logError("DNSCache", t.toString());
		}
    	
        Log.d("SNHttpdns", "SNHTTPDNS version:v1.8.3");
    }

    /**
     * Forces a server request for each domain; requestUpdate still drops domains that started
     * within the last 60000 ms and are unfinished.
     */
    public final void refreshDomains(String[] domains) {
        for (String domain : domains) {
            requestUpdate(domain, true, DnsConfigLoader.netCheckEnabled);

        }
    }

    /**
     * 描述：返回指定主机域名的服务器IP
     *
     * @param url 请求URL地址
     * @return 返回DomainInfo 列表， 包含了ip地址和对应的域名信息
     */

    public final DomainInfo[] getDomain(String url, boolean sync) {

        // Each filter returns null on failure, and any exception is swallowed into null, so null
        // means "use normal DNS".
        try {
            if (!foreground || !initialized)  return null;

            // 先验证Host是否需要安全链接，需要则直接返回空
            String scheme = Uri.parse(url).getScheme();
            boolean isHttpsUrl = (scheme != null && scheme.equalsIgnoreCase("https")) ? true : false;
            // Any https URL yields null, and so does enabled being false.
            if (isHttpsUrl || !enabled) return null;

            // 提取host域名
            String host = DnsUtils.extractHost(url);
            // The list check at 210 compares the exact host string, so a host needs no further
            // normalising here.
            if (host == null || TextUtils.isEmpty(host))  return null;

            // 验证配置白名单
            if (!isWhitelisted(host))    return null;

            // 从 DnsFetcher 缓存获取 或 主动发起DNS请求
            String netType = String.valueOf(NetworkTypeManager.getInstance().getNetworkType());

            DnsResult cache = dnsFetcher.resolve(host, sync);
            if (cache == null || cache.entries == null || cache.entries.size() == 0) return null;

            // 移除探测失败（rank为9999）的条目
            ArrayList list = cache.entries;

            ArrayList<DnsEntry> list2 = null;

            if (list != null && list.size() != 0) {
                list2 = new ArrayList();
                Iterator it = list.iterator();
                while(it.hasNext()) {
                    DnsEntry entry = (DnsEntry)it.next();
                    // A latency of "9999" is what DnsUpdateTask writes when a probe fails. For
                    // example, entries with latencies "35", "9999" and "12" leave two entries in
                    // list2.
                    if(!"9999".equals(entry.latency)) list2.add(entry);
                }
            }

            if(list2 == null || list2.size() == 0) {
                return null;  //没有可用的ip，返回空
            }

            // ipSelector turns the remaining entries into IP strings; an empty or null result
            // means there is nothing to offer.
            String[] ips = ipSelector.getHosts(list2);

            if (ips == null || ips.length == 0) return null; //没有可用的ip，返回空

            // Gives one DomainInfo per IP, with the URL's host swapped for that IP.
            return DomainInfo.createFromIps(ips, url, host);

        } catch (Exception e) {
        }

        return null;
    }


    /**
     *
     * @param host  域名地址
     * @return 是否属于配置的域名集合
     */
    public static boolean isWhitelisted(String host){
        // False when the configured domain list is null, so before the config loads no host is
        // accepted.
        return DnsConfigLoader.domains != null && DnsConfigLoader.domains.contains(host);
    }


    /**
     * 根据域名请求服务器ip
     * 【将ip数据保存在 DnsCache 中】
     * @param domain       需要更新的域名
     * @param forceRequest true 向服务器请求，false 使用本地缓存数据
     * @param allowExpired 传给服务器请求的参数
     */
    public final void requestUpdate(String domain, Boolean forceRequest, boolean allowExpired) {
        // The first call for a domain builds a DnsUpdateTask with these arguments. Later calls
        // reuse that same task, so their forceRequest is ignored; only allowExpired reaches the
        // holder, through setSortAfterUpdate.
        TaskHolder taskHolder = ((TaskHolder) pendingTasks.get(domain));
        if (null == taskHolder) {
            taskHolder = new TaskHolder(new DnsUpdateTask(this, forceRequest, domain, domain, allowExpired));

            taskHolder.setSortAfterUpdate(allowExpired);
            // putIfAbsent makes sure that when two threads both saw no holder, only the one whose
            // holder went in starts a thread.
            if (pendingTasks.putIfAbsent(domain, taskHolder) == null)
                taskHolder.start2();

        } else {
            // timestamp is the time the holder last started its task. A holder stays in pendingTasks only if its
            // task did not finish successfully, so retries for it are limited to one per 60000 ms.
            long delay_ms = System.currentTimeMillis() - taskHolder.timestamp;
            // Example: a call 45000 ms after the last start is only logged, while one at 61000 ms
            // resets timestamp and runs the task again.
            if (delay_ms > 1000 * 60 * 1) {
                taskHolder.timestamp = System.currentTimeMillis();
                taskHolder.setSortAfterUpdate(allowExpired);
                taskHolder.start2();
            } else
                DnsUtils.logDebug("checkUpdates", "domain: " + domain + " interval check time too short. " + delay_ms + " ms");
        }
    }



    /**
     * 切换至前台 或 退入后台
     *
     * @param isResumed 切换标识布尔值
     */
    public final void setForeground(boolean isResumed) {

        // true only restarts the config refresh and does not start the timer itself; false stops
        // the timer and sends the collected statistics.
        try {

            foreground = isResumed;
            if (isResumed) {
                DnsConfigLoader.startRefreshThread(appContext);
            } else {
                stopTimer();

                DomainStat.reportAll();
                DnsRequestStat.getInstance().reportToCloud();
            }
        } catch (Exception e) {
            DnsUtils.logError("--resumeOrPause--Runnable--exception");
        }

        DnsUtils.logDebug("resumeOrPause");
    }

    /**
     * 启动定时刷新任务
     */
    public final void startTimer() {

        try {
            // timerRunning keeps a second call from scheduling the task twice on the same Timer.
            if (timerRunning || !foreground || !initialized)
                return;

            DnsUtils.logDebug("DNSCache", "startTimer");
            timerRunning = true;
            if (timer == null)
                timer = new Timer();
            if (timerTask == null)
                timerTask = new HttpDnsTimerTask();

            if (null != timer && null != timerTask) {
                // The first run is immediate (delay 0), then one run every refreshInterval ms.
                timer.schedule(timerTask, 0L, refreshInterval);
            }
        } catch (Exception e) {

            DnsUtils.logError("DNSCache", "HttpDnsTimerTask--startTimer failure");

        }
    }

    /**
     * Both objects are dropped after cancel because a cancelled java.util.Timer or TimerTask
     * cannot be scheduled again, so the next startTimer builds new ones.
     */
    public final void stopTimer() {

        try {
            if (!timerRunning)
                return;

            DnsUtils.logDebug("DNSCache", "stopTimer");

            if (null != timer) {
                timer.cancel();
                timer = null;
            }
            if (null != timerTask) {
                timerTask.cancel();
                timerTask = null;
            }

            timerRunning = false;

        } catch (Exception e) {
            DnsUtils.logDebug("DNSCache", "HttpDnsTimerTask--stopTimer failure");
        }
    }

    /**
     * 将 DnsResult对象 重新拷贝为 新的 DnsResult 对象
     */
    public static DnsResult cloneResult(DnsResult dnsResult) {

        // Copies each entry into a new DnsEntry, so latency written during sorting does not change
        // the cached object. Only weight, ip and latency are carried over, and entries must not be
        // null.
        DnsResult r = new DnsResult();
        r.domain = dnsResult.domain;
        r.clientIp = dnsResult.clientIp;
        r.timestamp = dnsResult.timestamp;
        r.ttl = dnsResult.ttl;

        ArrayList list = new ArrayList();
        for (DnsEntry dnsEntry : (ArrayList<DnsEntry>) dnsResult.entries) {
            DnsEntry entry = new DnsEntry();
            entry.weight = dnsEntry.weight;
            entry.ip = dnsEntry.ip;
            entry.latency = dnsEntry.latency; //rank
            list.add(entry);
        }
        r.entries = list;
        return r;
    }

    /**
     * 网络状态变化时，启动缓存更新线程
     */
    public final void onNetworkChanged() {

        DnsUtils.logDebug("DNSCache",  "onNetworkStatusChanged..........");

        if (!foreground || ForegroundChecker.isAppInForeground(appContext)) return;

        new CacheUpdateThread(this).start();


    }

    /**
     * 描述：清空缓存并重新请求所有域名的预解析数据
     *
     */
    public final void refreshAllDomains() {

        // After the cache is cleared, a domain whose holder is still pending and started under
        // 60000 ms ago is not requested again by the loop below.
        if (!initialized || !enabled) return;

            if(dnsCache != null) {
            dnsCache.clear();

                DnsReturnCodeTracker.getInstance().markAllFailed();

                for (String domain : (List<String>) DnsConfigLoader.domains) {
                    requestUpdate(domain, true, DnsConfigLoader.netCheckEnabled);
                }
        }
    }


    /**
     * 切换到前台时调用
     */
    public final void onResume() {

        DnsUtils.logDebug("onResume");

        try {
            // needsResume starts true and is set true again by flushPendingTasks, so the config
            // entries are reloaded once per return from the background.
            if (needsResume) {
                needsResume = false;
                DnsConfigLoader.entries.clear();
                DnsConfigLoader.startRefreshThread(appContext);
            }
        } catch (Exception e) {
            DnsUtils.logError("DNSCache", "--onResume--Runnable--exception");
        }
    }


    public final void onPause()
    {
        DnsUtils.logDebug("onPause");

        //延时执行退后台task
        if(mainHandler == null)
            return;
        // Waits 1500 ms on the main thread before OnPauseTask runs.
        mainHandler.postDelayed(new OnPauseTask(this), 1500);
    }


    /**
     * Run by OnPauseTask once the app is in the background: drops the domains still waiting for a
     * retry and lets the next onResume fetch the config again.
     */
    static void flushPendingTasks(DnsCacheManager manager) {
        manager.pendingTasks.clear();
        manager.needsResume = true;
    }


    /**
     * 定时检查维护的域名
     * 定期上报统计数据，并重新请求ip地址
     */
    private final class HttpDnsTimerTask extends TimerTask {

        /**
         * Counts every run, including runs that return early, and sets how often reports are sent.
         */
        private AtomicInteger runCount = new AtomicInteger(0);

        @Override
        public final void run() {
            DnsUtils.logDebug("DNSCache", "HttpDnsTimerTask--run"
                    + " before. count = " + runCount.incrementAndGet());

            try {
                if (!foreground || !initialized) return;

                // 每 maxRetries 次循环执行上报
                if (runCount.get() % DomainStat.maxRetries == 0) {
                    DomainStat.reportAll();
                    DnsRequestStat.getInstance().reportToCloud();
                }


                // When detect() returns -1 or 0 the update pass is skipped, but the reporting step
                // above has already run.
                if (NetworkTypeManager.NetworkTypeDetector.detect() == -1
                        || NetworkTypeManager.NetworkTypeDetector.detect() == 0)
                    return;

                DnsUtils.logDebug("DNSCache", "HttpDnsTimerTask--run");

                // Fetched once per run and checked against each host's cached result below.
                ArrayList validDomains = dnsCache.getValidDomains();

                for (String host : (List<String>) DnsConfigLoader.domains) {

                    DnsUtils.logDebug("DNSCache", "HttpDnsTimerTask--run \u8fc7\u671fhost: " + host);

                    //未开启allowExpired且解析一致时，跳过
                    if (!allowExpired && !FlagCache.getInstance().getFlag(host)) {

                        DnsUtils.logDebug("DNSCache", "HttpDnsTimerTask--run \u867d\u8fc7\u671f\u4f46\u4e00\u81f4host: " + host);
                        continue;
                    }

                    // 缓存中获取的数据 仅为预解析结果
                    DnsResult preResult = dnsCache.peekDomain(host);

                    // No cached result, or one listed in validDomains, forces a server request.
                    // Otherwise, with sortEnabled, the cached copy is probed and ranked again
                    // without a server call. allowExpired is passed as false in every branch.
                    if (preResult == null) {
                        // Never fully synced
                        requestUpdate(host, true, false);
                    } else if (validDomains.size() != 0
                            && validDomains.contains(preResult)) {
                        requestUpdate(host, true, false);
                    } else if (sortEnabled) {
                        requestUpdate(host, false, false);
                    }
                }

            } catch (Exception e) {
                DnsUtils.logDebug("DNSCache", "HttpDnsTimerTask--exception");
            }
        }
    }


    /**
     * Pairs a domain's update task with the time it was last started; requestUpdate reads and
     * resets that time.
     */
    private static final class TaskHolder {
        public Runnable task;
        public long timestamp;
        private boolean sortAfterUpdate = false;

        public TaskHolder(Runnable task) {
            this.task = task;
            // The first retry window is measured from creation, since creation and the first start
            // happen together.
            this.timestamp = System.currentTimeMillis();
        }

        /**
         * Each call runs the same Runnable on a new thread. A failure to start the thread is
         * swallowed, and the holder stays in pendingTasks.
         */
        public final void start2() {

            try {
                new Thread(task).start();

            } catch (Throwable throwable) {
            }
        }

        public final void setSortAfterUpdate(boolean b) {

            this.sortAfterUpdate = b;
        }
    }

}
