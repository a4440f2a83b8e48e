/*
 * Static helpers for the statistics SDK, all reading shared state from the StatisticsService
 * singleton. syncServerTime stores the server-minus-local clock offset as a string;
 * toServerTimeMillis, formatTimeWithOffset and the current-time formatters add it back, so it
 * should run before server-aligned times are needed. The collection gates check whether the
 * service is started, the collection strategy and per-kind percentage sample rates before data is
 * gathered. Most methods first ask PatchProxy whether an installed patch handles the call and
 * return the patch's result if so. The remaining helpers build the WebView injection script, map
 * exceptions to codes and join collections into strings.
 */
package com.mivaro.statistics.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.NetCheckTask;
import com.mivaro.statistics.beans.NetcheckRequest;
import com.mivaro.statistics.upload.DataChecker;
import com.mivaro.statistics.settings.StatisticsSettings;
import com.mivaro.statistics.tools.netcheck.InitManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public final class StatisticsUtils {

    /**
     * Passed to every PatchProxy.proxy call in this class; together with each call's method number
     * it decides whether a patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 格式化服务器时间
     *
     * @param timeStamp 时间戳
     * @return 时间字符串
     */
    public static String formatServerTime(long timeStamp) {
        // The number identifies this method to PatchProxy; when isSupported is true the patch's
        // result is returned as is and the body below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, 21325,
                new Class[]{long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gives a 17-digit string (4+2+2+2+2+2+3 digits) in the device's default time zone, with
        // no offset applied, unlike formatTimeWithOffset.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(timeStamp).toString();

    }

    /**
     * 时间本地校准
     *
     * @param timeStamp 时间戳
     * @return 时间字符串
     */
    public static String formatTimeWithOffset(long timeStamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, 21326,
                new Class[]{long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The offset string is written by syncServerTime as server time minus local time in
        // milliseconds.
        String timeOffset = StatisticsService.getInstance().getTimeOffset();

        // String.valueOf of a long is never empty, so only timeStamp == 0 selects the unshifted
        // format; otherwise the offset must parse as a long and is added, e.g. timestamp 1000 with
        // offset "250" is formatted as 1250.
        return isEmptyString(String.valueOf(timeStamp)) || (timeStamp == 0)
                ? sdf.format(timeStamp).toString() :

                sdf.format(timeStamp + Long.valueOf(timeOffset)).toString();

    }

    /**
     * 获取格式化后的本地时间
     *
     * @return 时间字符串
     */
    public static String getFormattedLocalTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21327, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Formats the current time after server-offset correction; toServerTimeMillis returns the
        // time unchanged when no offset has been stored yet.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(toServerTimeMillis(System.currentTimeMillis())).toString();

    }

    /**
     * 获取当前时间
     *
     * @return 时间字符串
     */
    public static String getCurrentDateTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21328, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Same correction as getFormattedLocalTime, but in a readable dash-and-colon layout.
        return sdf.format(toServerTimeMillis(System.currentTimeMillis()));
    }

    /**
     * Returns the raw device clock with no server offset, unlike getFormattedLocalTime and
     * getCurrentDateTime.
     */
    public static long getCurrentTimeMillis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21329, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }

        return System.currentTimeMillis();
    }

    /**
     * 本时间转换为服务器时间（毫秒）
     *
     * @param timeMs 本地时间戳
     * @return 转换过后时间戳
     */
    public static long toServerTimeMillis(long timeMs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeMs)}, null, changeQuickRedirect, true, 21330,
                new Class[]{long.class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }

        // Zero is passed through so an unset timestamp stays 0 instead of turning into the offset
        // value itself.
        if (timeMs == 0) {
            return 0;
        }

        String timeOffset = StatisticsService.getInstance().getTimeOffset();
        // Before syncServerTime has run the offset is empty and the local time is returned
        // unchanged.
        if (isEmptyString(timeOffset)) {
            return timeMs;
        }
        // E.g. local 1,000,000 with offset "-500" gives 999,500.
        long serverTimeMs = timeMs + Long.valueOf(timeOffset);

        return serverTimeMs;
    }


    /**
     * 时间同步处理（服务器时间，毫秒）
     *
     * @param serverTime 服务器时间
     */
    public static void syncServerTime(long serverTime) {
        if (PatchProxy.proxy(new Object[]{new Long(serverTime)}, null, changeQuickRedirect, true, 21331,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }


        StatisticsLog.debugLog("serverTime " + serverTime);
        // The raw server time is stored as a string alongside the offset computed below.
        StatisticsService.getInstance().setServerTime(String.valueOf(serverTime));
        // The offset is measured against the local clock at the moment of sync, e.g. server 5000
        // and local 4200 give "800".
        long localTime = System.currentTimeMillis();

        // A non-positive server time resets the offset to "0", making later corrections no-ops;
        // the string check can never be true for a long.
        if (isEmptyString(String.valueOf(serverTime)) || (serverTime <= 0)) {
            StatisticsService.getInstance().setTimeOffset("0");
        } else {
            StatisticsService.getInstance().setTimeOffset(String.valueOf(serverTime - localTime));
        }

    }


    /**
     * 判断是否空字符串
     *
     * @param text 目标字符串
     * @return 是否空字符串
     */
    public static boolean isEmptyString(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 21332,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True for null or zero length; TextUtils.isEmpty already covers the "" case.
        return ((TextUtils.equals("", text)) || (TextUtils.isEmpty(text)));
    }

    /**
     * 生成客户端唯一标识符
     *
     * @return 标识符字符串
     */
    public static String getDeviceKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21333, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without a database helper the stored ID is not read and deviceId stays "".
        DatabaseHelper databaseHelper = null;
        String deviceId = "";
        // The assignment inside the condition keeps a non-empty stored deviceID; a null or empty
        // value is normalised to "".
        if (((databaseHelper = StatisticsService.getInstance().getDatabaseHelper()) != null)
                && (TextUtils.isEmpty(deviceId = databaseHelper.getValue("deviceID")))) {
            deviceId = "";
        }
        // The offset-corrected timestamp appended here changes every millisecond, so successive
        // calls return different keys even for the same stored ID.
        deviceId += "" + getFormattedLocalTime();
        return DataChecker.encode((deviceId));
    }

    /**
     * 生成WebView标识
     *
     * @param webView 控件对象
     * @return 统一格式标识符
     */
    public static String getWebViewId(View webView) {
        // Yields "WebView@" plus the simple class name of the view's context, e.g.
        // "WebView@MainActivity"; a null view or any failure gives "".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 21334,
                new Class[]{View.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (webView != null) {
            try {
                return "WebView" + "@" + webView.getContext().getClass().getSimpleName();
            } catch (Exception e) {
                StatisticsLog.logFailure("getWebViewId occur failure, " + e.getMessage());
            }
        }
        return "";
    }


    /**
     * Keyed by asset path, holding the Base64 form of the asset; an empty entry is not treated as
     * cached and the asset is read again.
     */
    private static HashMap<String, String> jsCodeCache = new HashMap<String, String>();

    /**
     * 获取需要注入的Js代码
     *
     * @param context       上下文
     * @param jsAssetsFiles JS文件路径
     * @return 字符串
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String getJsInjectCode(Context context, String jsAssetsFiles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, jsAssetsFiles}, null, changeQuickRedirect, true, 21335,
                new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String jsCodeStr = jsCodeCache.get(jsAssetsFiles);
        // Null (never read) and "" (empty asset) both trigger a fresh read from the assets.
        if (TextUtils.isEmpty(jsCodeStr)) {
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open(jsAssetsFiles);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                if (buffer.length == 0) {
                    jsCodeStr = "";
                } else {
                    // NO_WRAP keeps the Base64 on one line so it can sit inside the single-quoted
                    // JavaScript literal decoded by window.atob below.
                    jsCodeStr = new String(Base64.encode(buffer, Base64.NO_WRAP)).toString().trim();
                }

                // Only reached on a successful read; after an IOException nothing is cached,
                // jsCodeStr stays null and the method returns "javascript:".
                jsCodeCache.put(jsAssetsFiles, jsCodeStr);
            } catch (IOException e) {
                StatisticsLog.logFailure("getJsCodeStr open Assets failure, " + e.getMessage());
            } finally {
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException localIOException) {
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(jsCodeStr)) {
            try {
                // The URL sets _snWebviewKey only if the page has not defined it, copies
                // StatisticsLog.enabled into _snapmLogEnable, then decodes the asset and appends
                // it as a script element to the page head.
                jsCodeStr = "javascript: " +
                        "if(typeof _snWebviewKey == 'undefined') _snWebviewKey = \"" + getDeviceKey() + "\";" +
                        "var _snapmLogEnable=" + StatisticsLog.enabled + ";" +
                        "(function(){ " +
                            "var parent=document.getElementsByTagName('head').item(0);" +
                            "var script=document.createElement('script');" +
                            "script.type='text/javascript';" +
                            "script.innerHTML=window.atob('" + jsCodeStr + "');" +
                            "parent.appendChild(script)" +
                        "})()";

            } catch (Exception e) {
                StatisticsLog.logFailure("getJsCodeStr return failure, " + e.getMessage());
                // The cache entry is dropped so the next call reads the asset again instead of
                // reusing it.
                jsCodeCache.remove(jsAssetsFiles);
                jsCodeStr = "javascript:";
            }
        } else {
            // A bare "javascript:" URL does nothing, so callers can load the result without
            // checking it.
            jsCodeStr = "javascript:";
        }

        return jsCodeStr;
    }

    /**
     * 采集配置判断,是否需要webview监控
     *
     * @return 是否需要webview监控
     */
    public static boolean needCollectWebview() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21336, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null closeButton is treated across this class as the SDK not having started.
        if (StatisticsService.getInstance().closeButton == null) {
            return false;
        } else {
            //sdk兼容性处理
            boolean isOS4 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
            if (isOS4) {
                try {
                    StatisticsSettings settings = StatisticsService.getInstance().getSettings();
                    if (settings != null) {
                        // && binds tighter than ||, so this is (strategy != 0 && webViewRate > 0)
                        // || webViewCollectEnabled; e.g. strategy 0, rate 50, flag false gives
                        // false. With null settings or an exception the API-level result (true)
                        // stands.
                        isOS4 = settings.getCollectionStrategy() != 0 && settings.getWebViewRate() > 0 || settings.isWebViewCollectEnabled();
                    }
                } catch (Exception e) {
                    StatisticsLog.logFailure("needCollectWebview failure, " + e.getMessage());
                }
            }
            return isOS4;
        }
    }


    /**
     * BASE64编码字符串
     *
     * @param text 原字符串
     * @return 编码后的字符串，空输入返回空字符串
     */
    public static String encodeBase64(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 21337,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and "" both give "".
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // getBytes uses the platform default charset, UTF-8 on Android.
        return new String(Base64.encode(text.getBytes(), Base64.NO_WRAP)).toString().trim();
    }


    /**
     * Posts the result of a network check to the monitor's server; true when it was taken.
     */
    public static boolean sendNetcheck(NetcheckRequest request) {
        // Unlike most helpers here, skips the PatchProxy check; the upload URL and option are read
        // from StatisticsService at call time.
        return DataChecker.sendNetcheckData(StatisticsService.getInstance().getUploadUrl(), request.toParams(),
                StatisticsService.getInstance().getUploadOption());
    }

    /**
     * 是否需要网络探测
     *
     * @param netCheckTask 探测任务
     * @return 是否需要探测
     */
    public static boolean needCheckNetwork(NetCheckTask netCheckTask) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{netCheckTask}, null, changeQuickRedirect, true, 21338,
                new Class[]{NetCheckTask.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        //判断是否需要采集和上报数据
        try {
            StatisticsSettings settings = StatisticsService.getInstance().getSettings();
            // When settings are missing, the resulting exception is caught and the check goes on
            // as if the switch were on.
            if (!settings.isNetCheckEnabled()) {//开关
                return false;
            }
        } catch (Exception ex) {
            StatisticsLog.debugLog("needCheckNetwork:Setting is not init");
        }

        // A task without an exception code is never probed and InitManager is not consulted.
        boolean isCheckEnable = !TextUtils.isEmpty(netCheckTask.getExceptionCode());
        if (isCheckEnable) {
            try {
                // If needCheck throws, isCheckEnable keeps its true value and the task is still
                // probed.
                isCheckEnable = InitManager.getInstance().needCheck(netCheckTask);
                StatisticsLog.debugLog("task needCheck : " + isCheckEnable);
            } catch (Exception e) {
                StatisticsLog.logFailure("NetCheckService execute failure, " + e.getMessage());
            }
        }

        return isCheckEnable;
    }


    /**
     * 填充异常信息
     *
     * @param entry 指定参数
     * @param e     异常
     */
    public static void fillExceptionInfo(HttpInformationEntry entry, Exception e) {
        if (PatchProxy.proxy(new Object[]{entry, e}, null, changeQuickRedirect, true, 21339,
                new Class[]{HttpInformationEntry.class, Exception.class}, void.class).isSupported) {
            return;
        }
        // The code comes from getExceptionCode; the name is the simple class name and the info is
        // toString, class name plus message.
        entry.setExceptionCode(getExceptionCode(e));
        entry.setExceptionName((e.getClass().getSimpleName()));
        entry.setExceptionInfo(e.toString());
    }


    /**
     * 获取异常编码
     *
     * @param e 异常
     * @return 异常编码
     */
    public static String getExceptionCode(Exception e) {
        // Order matters: HttpHostConnectException extends ConnectException, which extends
        // SocketException, so the narrower types are tested first. E.g. ConnectException gives
        // "199", NoRouteToHostException "104", a plain IOException "100".
        return (e instanceof UnknownHostException) ? "101"
                : ((e instanceof ConnectTimeoutException) ? "102"
                : ((e instanceof SocketTimeoutException) ? "103"
                : ((e instanceof HttpHostConnectException) ? "105"
                : (e instanceof ConnectException) ? "199"
                : (e instanceof SocketException) ? "104"
                : "100")));
    }


    /**
     * Http数据是否需要监控
     *
     * @return 是否需要监控
     */
    public static boolean shouldGetHttpData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21340, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (StatisticsService.getInstance().closeButton == null) {
            return false;
        }


        // Test mode collects regardless of the collection strategy.
        if (StatisticsService.getInstance().getSettings().isTestMode()) {
            return true;
        }

        // Outside test mode the collection strategy must be exactly 1.
        if (isCollectionDisabled()) {
            StatisticsLog.debugLog("no need getHttpData");
            return false;
        }
        return true;
    }


    /**
     * 根据白名单判断是否上报
     *
     * @param url URL地址
     * @return  需要返回true
     */
    public static boolean isUrlSampled(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 21341,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (StatisticsService.getInstance().closeButton == null) {
            return false;
        }

        if (StatisticsService.getInstance().getSettings().isTestMode()) {//测试，立即上报
            return true;
        }

        String shortUrl = stripUrlQuery(url);

        Map<String, Integer> urlWiterList = StatisticsService.getInstance().getSettings().getUrlWhiteList();
        if (urlWiterList != null && !urlWiterList.isEmpty()) {
            // Keys are copied into a HashSet, so when several patterns match, iteration order
            // decides which rate applies.
            HashSet<String> entries = new HashSet<String>(urlWiterList.keySet());
            for (String regEx : entries) {
                try {
                    Pattern pattern = Pattern.compile(regEx);
                    // matches() requires the whole stripped URL to match, not just a part of it.
                    if (pattern.matcher(shortUrl).matches()) {
                        int sampledRate = urlWiterList.get(regEx);
                        // nextInt(100) yields 0 to 99, so the rate is a percentage: 30 passes
                        // about 30% of calls, 0 never, 100 or more always.
                        return new Random().nextInt(100) < sampledRate;
                    }
                } catch (Exception e) {
                    // An invalid pattern is logged and skipped, and the loop tries the next one.
                    StatisticsLog.logFailure("urlWiterList.Pattern url:" + shortUrl + " regEx:" + regEx + " excMessage:" + e.getMessage());
                }
            }
        }

        // Whitelisted URLs are sampled even when the collection strategy is not 1; every other URL
        // needs it.
        if (isCollectionDisabled()) {
            StatisticsLog.debugLog("no need getHttpData");
            return false;
        }

        Random rand = new Random();
        if (shortUrl.endsWith("jpg") || shortUrl.endsWith("gif") || shortUrl.endsWith("png") || shortUrl.endsWith("bmp")
                || shortUrl.endsWith("swf")
                || shortUrl.endsWith("js")
                || shortUrl.endsWith("css")
                || shortUrl.endsWith("webp")
                ) {
            return rand.nextInt(100) < StatisticsService.getInstance().getSettings().getStaticResourceSampleRate();
        }

        return rand.nextInt(100) < StatisticsService.getInstance().getSettings().getHttpSampleRate();
    }


    /**
     * Outside test mode always returns true; in test mode runs the same whitelist, static-resource
     * and HTTP sampling as isUrlSampled, without the closeButton check and matching patterns
     * against the full URL.
     */
    public static boolean isUrlSampledByWhitelist(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 21342,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (StatisticsService.getInstance().getSettings().isTestMode()) {//测试，立即上报
            Map<String, Integer> urlWiterList = StatisticsService.getInstance().getSettings().getUrlWhiteList();
            if (urlWiterList != null && !urlWiterList.isEmpty()) {
                HashSet<String> entries = new HashSet<String>(urlWiterList.keySet());
                for (String regEx : entries) {
                    try {
                        Pattern pattern = Pattern.compile(regEx);
                        // Unlike isUrlSampled, the pattern sees the URL with its query still
                        // attached.
                        if (pattern.matcher(url).matches()) {
                            int sampledRate = urlWiterList.get(regEx);
                            return new Random().nextInt(100) < sampledRate;
                        }
                    } catch (Exception e) {
                        StatisticsLog.logFailure("urlWiterList.Pattern url:" + url + " regEx:" + regEx + " excMessage:" + e.getMessage());
                    }
                }
            }


            if (isCollectionDisabled()) {
                StatisticsLog.debugLog("no need getHttpData");
                return false;
            }

            Random rand = new Random();
            // The query is stripped only for the suffix check, so "x.png?v=1" counts as a static
            // resource.
            String shortUrl = stripUrlQuery(url);
            if (shortUrl.endsWith("jpg") || shortUrl.endsWith("gif") || shortUrl.endsWith("png") || shortUrl.endsWith("bmp")
                    || shortUrl.endsWith("swf")
                    || shortUrl.endsWith("js")
                    || shortUrl.endsWith("css")
                    || shortUrl.endsWith("webp")
                    ) {
                return rand.nextInt(100) < StatisticsService.getInstance().getSettings().getStaticResourceSampleRate();
            }

            return rand.nextInt(100) < StatisticsService.getInstance().getSettings().getHttpSampleRate();
        }


        return true;
    }

    /**
     * 判断采集是否关闭
     *
     * @return 是否关闭
     */
    private static boolean isCollectionDisabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21343, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Takes precedence over settings, so nothing is collected before the service starts.
        if (StatisticsService.getInstance().closeButton == null) {
            StatisticsLog.debugLog("ctsdk not start or init");
            return true;
        }
        // Only strategy 1 enables collection here, whereas needCollectWebview accepts any non-zero
        // strategy.
        if (StatisticsService.getInstance().getSettings() == null || StatisticsService.getInstance().getSettings().getCollectionStrategy() != 1) {
            StatisticsLog.debugLog("setting is null or getCollectionStrategy is not 1");
            return true;
        }
        return false;
    }

    /**
     * 是否采集ANR数据
     *
     * @return 是否采集
     */
    public static boolean shouldCollectAnrData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21344, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (isCollectionDisabled()) {
            StatisticsLog.debugLog("no need getAnrData");
            return false;
        }

        // ANR collection is a plain flag with no random sampling.
        return StatisticsService.getInstance().getSettings().isAnrEnabled();
    }

    /**
     * 是否采集ADR数据
     *
     * @return 是否采集
     */
    public static boolean shouldCollectAdrData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21348, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (isCollectionDisabled()) {
            StatisticsLog.debugLog("no need getAdrData");
            return false;
        }

        // Like ANR, a plain flag with no sampling.
        return StatisticsService.getInstance().getSettings().isAdrEnabled();
    }

    /**
     * 是否采集Socket数据
     *
     * @return 是否采集
     */
    public static boolean shouldCollectSocketData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21345, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isCollectionDisabled()) {
            StatisticsLog.debugLog("no need getSocketData");
            return false;
        }

        // Percentage sampling as in isUrlSampled, drawn fresh on each call.
        return new Random().nextInt(100) < StatisticsService.getInstance().getSettings().getSocketSampleRate();
    }

    /**
     * 是否采集代码性能数据
     *
     * @return 是否采集
     */
    public static boolean shouldCollectCodePerfData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21346, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (isCollectionDisabled()) {
            StatisticsLog.debugLog("no need getCodePerfData");
            return false;
        }

        // Drawn fresh on each call, so the same code path may be collected on one call and skipped
        // on the next.
        return new Random().nextInt(100) < StatisticsService.getInstance().getSettings().getCodePerfSampleRate();
    }


    /**
     * 是否采集慢设备性能数据
     *
     * @return 是否采集
     */
    public static boolean shouldCollectSlowPerfData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21347, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (isCollectionDisabled()) {
            StatisticsLog.debugLog("no need SlowPerfData");
            return false;
        }

        // Percentage sampling against the slow-device rate.
        return new Random().nextInt(100) < StatisticsService.getInstance().getSettings().getSlowPerfSampleRate();
    }

    /**
     * URL处理
     *
     * @param url 需要处理的URL字符串
     * @return 处理过后的URL字符串
     */
    public static String stripUrlQuery(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 21349,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Relative paths are cut at the first "?", e.g. "/api/list?page=2" gives "/api/list".
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            String[] arr = url.split("\\?");
            return arr[0];
        }

        try {
            URL mUrl = new URL(url);
            if (!TextUtils.isEmpty(mUrl.getQuery())) {
                url = mUrl.getProtocol() + "://" + mUrl.getAuthority() + mUrl.getPath();
            }
        } catch (Exception e) {
            // Null or unparsable input falls through and is returned unchanged.
            StatisticsLog.debugLog("--reMakeUrl error!");
        }
        return url;
    }

    /**
     * 将List转成String
     *
     * @param list 输入的List
     * @return print "#@#" + list.get(i).toString();
     */
    public static <T> String joinList(List<T> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 21350,
                new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each element is prefixed with "#@#" and the first three characters are dropped
        // afterwards, e.g. [a, b] gives "#@#a#@#b" and then "a#@#b". The list and its elements
        // must be non-null.
        StringBuffer serializedList = new StringBuffer(100);
        for (T value : list) {
            serializedList.append("#@#").append(value.toString());
        }
        String tempStr = serializedList.toString();
        // An empty list gives ""; a single element with empty text leaves "#@#" itself, since its
        // length is not above 3.
        return (tempStr == null) || (tempStr.length() <= 3) ? tempStr : tempStr.substring(3, tempStr.length());
    }

    /**
     * Map转字符串
     *
     * @param map 需要转换的Map
     * @return 转换过后的字符串
     */
    public static String mapToString(Map<String, String> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 21351,
                new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result;
        if (map.isEmpty()) {
            result = "";
        } else {
            // Each entry adds "$^$key#!#value" in the map's iteration order, e.g. {k1=v1, k2=v2}
            // gives "k1#!#v1$^$k2#!#v2" once the leading separator is removed.
            StringBuffer buffer = new StringBuffer(20);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                buffer.append("$^$")
                        .append(entry.getKey()).append("#!#").append(entry.getValue());
            }
            // Removes the leading "$^$" that the first entry added.
            if (buffer.length() >= 3) {
                buffer.replace(0, 3, "");
            }
            result = buffer.toString();
        }
        return result;
    }


    /**
     * 枚举所有的线程堆栈信息并返回
     *
     * @return Android系统线程信息
     */
    public static String getAllThreadStacks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21352, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        StringBuffer threadInfos = new StringBuffer(100);

        try {
            // A snapshot of all live threads, including the caller.
            Map<Thread, StackTraceElement[]> allStackTrace = Thread.getAllStackTraces();

            if (allStackTrace != null) {
                for (Map.Entry<Thread, StackTraceElement[]> entry : allStackTrace.entrySet()) {
                    Thread thread = entry.getKey();
                    StackTraceElement[] stacks = entry.getValue();

                    // Each thread is a header line with its state, its frames indented by two
                    // spaces, and a blank line after it.
                    threadInfos.append(thread.toString())
                            .append(" status:").append(thread.getState()).append("\n");
                    for (StackTraceElement stack : stacks) {
                        threadInfos.append("  ").append(stack.toString()).append("\n");
                    }
                    threadInfos.append("\n");
                }
            }
        } catch (Throwable t1) {

        }

        // Any Throwable above is swallowed, so the text gathered so far is returned, possibly "".
        return threadInfos.toString();
    }

    /**
     * 判断是否可采集数据
     *
     * @return 始终返回true
     */
    public static boolean isAvailable() {
        return true;
    }

}
