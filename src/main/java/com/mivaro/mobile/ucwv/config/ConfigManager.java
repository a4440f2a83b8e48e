/*
 * Applies a fixed set of options to a SuningWebView, and a second method turns image loading back
 * on. initWebViewSettings sets scrolling and focus, rewrites the user agent, and enables
 * JavaScript, zoom, storage and caches in app-private directories. It also installs a download
 * listener that passes each download URL to an outside app. On API 19 and above network images
 * stay blocked, and below that automatic image loading is off, so pages show no network images
 * until resetImageSetting is called on the same view. Each method first offers the call to
 * PatchProxy and skips its own body when the proxy reports it handled.
 */
package com.mivaro.mobile.ucwv.config;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

/**
 * UC配置类：Webview的基本实现
 */
public final class ConfigManager {

    private static final String GEO_CACHE_DIR_NAME = "webcache_geo";
    private static final String DOM_CACHE_DIR_NAME = "webcache_dom";
    private static final String APP_CACHE_DIR_NAME = "webcache_app";
    public static final String TAG = "ConfigManager";
    /**
     * PatchProxy.proxy reads this field on each call of the methods below to decide whether the
     * call is handled elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化WEBVIEW配置
     *
     * @param view
     */
    @SuppressWarnings("deprecation")
    public static void initWebViewSettings(final SuningWebView view, int trackId) {
        // When the proxy reports the call handled, none of the settings below are applied to the
        // view.
        if (PatchProxy.proxy(new Object[]{view, new Integer(trackId)}, null, changeQuickRedirect, true, 12968, new Class[]{SuningWebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 进入label页关闭滚动条
        view.setVerticalScrollBarEnabled(false);
        if (view.shouldRequestFocusOnInit()) {
            view.requestFocusFromTouch();
        }
        WebSettings webSetting = view.getSettings();
        String userAgent = webSetting.getUserAgentString();
        String selfishUA = PluginExposeManager.getSelfishUA();
        // The first ';' of the default user agent is replaced, either by the value from
        // PluginExposeManager when it is non-null and not blank, or by fixed client tags plus
        // trackId. For "Mozilla/5.0 (Linux; Android 10)" and trackId 7, the fallback gives
        // "Mozilla/5.0 (Linux;SNEBUY-APP;SNEBUY-APP 7;SNCLIENT-WAP; Android 10)". A user agent
        // with no ';' stays unchanged. Because replaceFirst reads the new text as a replacement
        // pattern, any '$' or '\' in it is treated as special.
        selfishUA = selfishUA != null && !TextUtils.isEmpty(selfishUA.trim()) ? userAgent.replaceFirst(";", selfishUA) : userAgent.replaceFirst(";", ";SNEBUY-APP;SNEBUY-APP " + trackId + ";SNCLIENT-WAP;");
        SuningLog.e("UCWV ConfigManager", "UserAgent = " + selfishUA);
        webSetting.setUserAgentString(selfishUA);
        webSetting.setUseWideViewPort(true);
        // 设置页面加载时使用缩小模式设置页面自适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        // 排版适应屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // JS 支持
        webSetting.setJavaScriptEnabled(true);
        // 不保存密码
        webSetting.setSavePassword(false);
        // 保存表单数据
        webSetting.setSaveFormData(true);
        // 缩放
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        // SDK_INT > 15 means API 16 or newer, matching @TargetApi(16) on Level16Apis, so the
        // API-16 setter is never reached on older systems.
        if (Build.VERSION.SDK_INT > 15) {
            // 关闭文件URL的JS跨域访问
            Level16Apis.enableUniversalAccess(webSetting);
        }
        // MI 4LTE 不使用缓存，其余机型使用默认缓存模式
        if (Build.MODEL.equals("MI 4LTE")) {
            webSetting.setCacheMode(2);
        } else {
            webSetting.setCacheMode(-1);
        }
        // 开启DOM STORAGE
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // 设置 DATABASE 路径，开启DATABASE CACHE
        webSetting.setDatabasePath(view.getContext().getDir(DOM_CACHE_DIR_NAME, 0).getPath());
        // 开启应用缓存
        webSetting.setAppCacheEnabled(true);
        webSetting.setAppCachePath(view.getContext().getDir(APP_CACHE_DIR_NAME, 0).getPath());
        // 5 * 1024 * 1024 = 5,242,880 bytes as the application cache limit.
        webSetting.setAppCacheMaxSize(5 * 1024 * 1024);

        // 开启 GEOLOCATION
        webSetting.setGeolocationEnabled(true);

        view.getContext().getApplicationContext().getApplicationInfo();
        //设置定位的数据库路径
        webSetting.setGeolocationDatabasePath(view.getContext().getDir(GEO_CACHE_DIR_NAME, 0).getPath());
        // 允许使用文件访问
        webSetting.setAllowFileAccess(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Both branches keep network images off at first load: API 19+ loads images but blocks
        // network ones, while older versions stop automatic loading. resetImageSetting undoes
        // both.
        if (Build.VERSION.SDK_INT >= 19) {
            webSetting.setLoadsImagesAutomatically(true);
            webSetting.setBlockNetworkImage(true);
        } else {
            webSetting.setLoadsImagesAutomatically(false);
        }
        // a secure page still loads images over HTTP (search images need them); scripts and frames over HTTP are blocked
        webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        view.requestFocus(View.FOCUS_DOWN);
        view.setScrollContainer(true);
        // UC为WEBVIEW配置的下载监听器，通过系统VIEW意图打开下载地址
        view.setDownloadListener(new DownloadListener() {

            // Each download the page starts becomes an ACTION_VIEW intent on its URL, so the
            // WebView fetches nothing itself; user agent, disposition, MIME type and length go
            // unused.
            @Override
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
                if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 12970, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.d(this, "onDownloadStart url=" + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no installed app can handle the URL, the exception is caught and only logged,
                // so the page carries on with no visible response.
                try {
                    view.getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    SuningLog.e(TAG, "no activity to handle download url");
                }
            }

        });
    }

    /**
     * 设置图片为可以显示
     *
     * @param view
     */
    public static void resetImageSetting(WebView view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 12969, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each setter runs only when the value differs, and any exception, such as from a
        // destroyed view, is caught and logged, so callers need not check the view first.
        try {
            WebSettings webSetting = view.getSettings();
            // 开启WEBVIEW的图片加载功能
            if (!webSetting.getLoadsImagesAutomatically()) {
                webSetting.setLoadsImagesAutomatically(true);
            }
            if (webSetting.getBlockNetworkImage()) {
                webSetting.setBlockNetworkImage(false);
            }
        } catch (Exception e) {
            // 此webview 已被销毁 , 禁止调用它的方法.
            SuningLog.e(TAG, "WebView had destroyed,forbid it's interfaces to be called");
        }
    }

    /**
     * API Level 16 才实现的方法
     */
    @TargetApi(16)
    private static class Level16Apis {
        public static ChangeQuickRedirect changeQuickRedirect;

        static void enableUniversalAccess(WebSettings webSettings) {
            if (PatchProxy.proxy(new Object[]{webSettings}, null, changeQuickRedirect, true, 12971, new Class[]{WebSettings.class}, Void.TYPE).isSupported) {
                return;
            }
            // Passes false, so scripts in pages loaded from file URLs cannot read content from
            // other origins.
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
    }
}
