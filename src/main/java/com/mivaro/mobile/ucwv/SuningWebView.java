/*
 * A web view with a native plugin bridge, plus a fake loading bar, key forwarding and statistics
 * naming. Construction calls init, which creates the clients, builds the plugin manager, the JS
 * bridge and the resource API, then registers plugins and JS interfaces. Every URL load goes
 * through loadUrl. It normalises and optionally filters the URL, then either loads it directly or
 * re-creates plugins and posts the load to the UI thread. onBeforPageLoad starts a timer-driven
 * virtual progress bar that reports to the plugin interface, and onAfterPageLoad hides the loading
 * view. Lifecycle, key and activity-result events are forwarded to the plugin manager or fired
 * into the page as JavaScript document events.
 */
package com.mivaro.mobile.ucwv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.config.ConfigManager;
import com.mivaro.mobile.ucwv.model.PluginExposeModel;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.plugin.PluginEntry;
import com.mivaro.mobile.ucwv.plugin.PluginManager;
import com.mivaro.mobile.ucwv.plugin.PluginResult;
import com.mivaro.mobile.ucwv.plugin.Snapp;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * webview
 */
public abstract class SuningWebView extends WebView implements WebviewInterface {

    private final static boolean KEEPRUNNING = true;
    public static final String TAG = "SuningWebView";
    /**
     * Static hook consulted by every PatchProxy.proxy call in this class. When a call reports
     * isSupported, the proxied result is returned and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The plugin that receives the next onActivityResult. It is overwritten by each
     * startActivityForResult or setActivityResultCallback, so only the latest caller is
     * remembered.
     */
    private Plugin activityResultCallback = null;
    private SNWebViewClient mWebViewClient;
    private SNWebChromeClient mWebChromeClient;
    /**
     * Set only through setPluginInterface. onBeforPageLoad and the progress timer dereference it
     * without a check, so it must be assigned before the first page load.
     */
    protected SNPluginInterface pluginInterface;
    protected PluginManager pluginManager;
    /**
     * Connects the plugin manager to a NativeToJsMessageQueue. sendPluginResult writes into its
     * queue, and exposeJsInterface hands it to the JavaScript interface objects.
     */
    public WebviewBridge bridge;
    private List<PluginEntry> pluginEntries;
    /**
     * Always this view itself, via makeWebviewInterface. Its getActivity is therefore the context
     * cast to Activity, or null.
     */
    private WebviewInterface mWebviewInterface;
    private ResourceApi resourceApi;
    private OnPageLoadListener mOnPageLoadListener;
    private OnReceivedErrorListener mOnReceivedErrorListener;
    private OnReceivedHttpErrorListener mHttpErrorListener;
    private Context mContext;
    public boolean isFreshedTitle = false;
    protected String mPageTitle;
    /**
     * Statistics prefix built by setPageSource; getStatisticTitle prepends it to the title.
     */
    private String mPageSource;
    /**
     * Cached statistics title; filled lazily from the current load URL the first time
     * getStatisticTitle finds it empty.
     */
    protected String mStatisticTitle;
    /**
     * URL of the page most recently announced through onBeforPageLoad.
     */
    private String curLoadUrl;
    private String firstLoadUrl;
    /**
     * Set only when loadUrlIntoView re-creates plugins, so about:blank and javascript: loads never
     * change it.
     */
    String loadedUrl;
    /**
     * Cached pool returned by getThreadPool for work that should leave the calling thread.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Becomes true only after coreDestroy has run; destroy alone does not set it.
     */
    private boolean destroyed = false;
    /**
     * Switches getVirtualProgress to the alternate curve, which stops at 80 instead of above 90.
     */
    boolean enableFinishWhen80Percent = false;
    boolean is80FinishedOnce = false;
    /**
     * Timer driving the current virtual progress run. It is replaced on each new page and
     * cancelled in destroy; access goes through the view's monitor.
     */
    Timer mTimer;

    /**
     * Milliseconds of virtual progress elapsed, advanced by 100 on each timer tick that reports
     * progress.
     */
    int curTime = 0;

    /**
     * Each constructor calls init, so subclass overrides of the factory methods run before the
     * subclass's own field initialisers.
     */
    public SuningWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SuningWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuningWebView(Context context) {
        super(context);
        init(context);
    }


    public void setPageTitle(String pageTitle) {
        this.mPageTitle = pageTitle;
    }

    /**
     * Builds all collaborators in dependency order. The clients must exist before instrumentation
     * registers them. The plugin manager needs the interface and entries, the bridge needs the
     * manager, and the JS interfaces need the bridge, so reordering these steps breaks later ones.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12910, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        mWebViewClient = makeWebViewClient(context);
        mWebChromeClient = makeWebChromeClient(context);

        // Registers this view and both freshly made clients with the statistics instrumentation in
        // one step.
        SNUcInstrument.setWebViewListener(this, null, mWebViewClient, mWebChromeClient);

        // Clears any page-load listener, so the default loading view and progress are used until a
        // caller sets one.
        setOnPageLoadListener(null);

        mWebviewInterface = makeWebviewInterface();
        pluginEntries = listPluginEntrys();

        // listPluginEntrys returns an empty list here unless a subclass overrides it. Plugins then
        // come only from the addPlugin calls below.
        pluginManager = new PluginManager(this, mWebviewInterface, pluginEntries);
        bridge = new WebviewBridge(pluginManager, new NativeToJsMessageQueue(this, mWebviewInterface));

        resourceApi = new ResourceApi(getContext(), pluginManager);
        // The built-in plugin is registered under the service name App before the externally
        // exposed plugins are added.
        addPlugin("App", Snapp.class.getName());
        exposePlugin();

        // The installed app's version code, or -1 when it cannot be read, is passed on to the
        // settings configuration.
        int versionCode = getVersionCode(context);
        ConfigManager.initWebViewSettings(this, versionCode);

        exposeJsInterface();
    }

    /**
     * Looks up this package's own PackageInfo with no flags. It returns -1 when the package name
     * is empty or the package is not found; the exception is only logged.
     */
    private int getVersionCode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12911
                , new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int versionCode = -1;
        String pkgName = context.getPackageName();
        if (TextUtils.isEmpty(pkgName)) {
            return versionCode;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(TAG, e);
        }
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return versionCode;
    }

    /**
     * Exceptions thrown by the underlying stop are logged and swallowed, so callers never see
     * them.
     */
    @Override
    public void stopLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            super.stopLoading();
        } catch (Exception e) {
            SuningLog.e("SuningWebView stopLoading", e);
        }
    }

    /**
     * Takes effect at the next timer tick, because both the tick and getVirtualProgress read the
     * flag each time.
     */
    public void setEnableFinishWhen80Percent(boolean enable) {
        enableFinishWhen80Percent = enable;
    }

    public SNWebViewClient getSNWebViewClient() {
        return mWebViewClient;
    }

    public SNWebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Does not load anything itself; it only lets the plugin manager react to the URL as if
     * navigation were being overridden.
     */
    public void loadNewUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12913, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        pluginManager.onOverrideUrlLoading(url);
    }

    public void setOnPageLoadListener(OnPageLoadListener listener) {
        mOnPageLoadListener = listener;
    }

    /**
     * Called as a page starts loading. A listener returning true takes over the loading UI, and
     * otherwise the default view and virtual progress start.
     */
    public void onBeforPageLoad(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 12914, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        curLoadUrl = url;
        // Clears the menu buttons left by the previous page before the new one can set its own.
        pluginInterface.setMenuButtonList(null);
        // Re-armed for each new page.
        is80FinishedOnce = false;
        if (mOnPageLoadListener == null || !mOnPageLoadListener.onBeforePageLoad(view, url)) {
            displayLoadView();
            startVirtualProgress();
        }
    }

    /**
     * Restarts progress from zero on a fresh Timer and cancels any earlier one. The task compares
     * mTimer with its own timer inside the same lock, so a tick from a replaced timer exits
     * without touching progress.
     */
    private synchronized void startVirtualProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        curTime = 0;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        final Timer timer = new Timer();
        mTimer = timer;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12960, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (SuningWebView.this) {
                    if (mTimer != timer) {
                        return;
                    }
                    int progress = getVirtualProgress(curTime);
                    SuningLog.i("---webview---", "virtual progress: " + progress);
                    // Stops the timer once the curve passes its ceiling, and the final value is
                    // never reported. In normal mode the last report is 89 at 8900 ms, since 9000
                    // ms yields 91 and cancels. In 80% mode the last report is 79 at 7900 ms.
                    if ((!enableFinishWhen80Percent && progress > 90) || (enableFinishWhen80Percent && progress >= 80)) {
                        timer.cancel();
                    } else {
                        pluginInterface.setLoadingProgress(progress);
                        curTime += 100;
                    }
                }
            }

        };
        // Runs immediately and then every 100 ms, matching the 100 ms step added to curTime.
        mTimer.schedule(timerTask, 0, 100);
    }

    /**
     * Maps elapsed milliseconds to a percentage with integer arithmetic on a piecewise-linear
     * curve. The branch is chosen by enableFinishWhen80Percent.
     */
    final int getVirtualProgress(int curTime) {
        int time = curTime;
        int progress = 0;
        boolean flag = enableFinishWhen80Percent;
        // Normal curve: 20% per second up to 3000 ms (1500 gives 30), then 10% per second (4000
        // gives 70), then 2.5% per second from 80 (7000 gives 85). Anything else, including
        // negative times, gives 91.
        if (!flag) {
            if (time >= 0 && time < 3000) {
                progress = time * 20 / 1000;
            } else if (time >= 3000 && time < 5000) {
                progress = (time - 3000) * 10 / 1000 + 60;
            } else if (time >= 5000 && time < 9000){
                progress = (time - 5000) * 5 / 2000 + 80;
            } else {
                progress = 91;
            }
            return progress;
        } else {
            // 80% curve: 15% per second up to 4000 ms (2000 gives 30), then 5% per second from 60
            // (6000 gives 70). From 8000 ms on it gives 81, which the timer treats as finished.
            if (time >= 0 && time < 4000) {
                progress = time * 15 / 1000;
            } else if (time >= 4000 && time < 8000) {
                progress = (time - 4000) * 5 / 1000 + 60;
            } else {
                progress = 81;
            }
            return progress;
        }
    }

    /**
     * Image loading is always restored first, even when a listener takes over hiding the loading
     * view.
     */
    public void onAfterPageLoad(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 12916, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        resetImageSetting();
        if (mOnPageLoadListener == null || !mOnPageLoadListener.onAfterPageLoad(view, url)) {
            hideLoadView();
        }
    }

    /**
     * Turns automatic image loading back on and unblocks network images, writing each setting only
     * when it differs.
     */
    public void resetImageSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WebSettings settings = getSettings();
        if (!settings.getLoadsImagesAutomatically()) {
            settings.setLoadsImagesAutomatically(true);
        }
        if (settings.getBlockNetworkImage()) {
            settings.setBlockNetworkImage(false);
        }
    }

    /**
     * 设置页面统计来源标识
     *
     * @param pageSource
     */
    public void setPageSource(String pageSource) {
        if (PatchProxy.proxy(new Object[]{pageSource}, this, changeQuickRedirect, false, 12918, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps only the first two dash-separated parts plus a trailing dash. For example, "a-b-c"
        // becomes "a-b-", while "a-b" has just two parts and is kept as is.
        if (!TextUtils.isEmpty(pageSource) && pageSource.contains("-")) {
            String[] str = pageSource.split("-");
            if (str != null && str.length > 2) {
                pageSource = str[0] + "-" + str[1] + "-";
            }
        }
        mPageSource = pageSource;
        // An empty result, including a null argument, falls back to a default string resource.
        if (TextUtils.isEmpty(mPageSource)) {
            mPageSource = getContext().getString(R.string.act_statictics_wap_default);
        }
    }

    /**
     * 设置是否拉起JavaScript 提示框
     *
     * @param enable
     */
    public void setJSAlertEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12919, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mWebChromeClient.setJSAlertEnable(enable);
    }

    public void loadUrlIns(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12920, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        loadUrl(url);
    }

    /**
     * Entry point for every load in this class, including the JavaScript event strings. Empty URLs
     * are ignored, and protocol-relative ones become http. java.net.URL rejects schemes such as
     * javascript: and about:, so those skip the filter and reach loadTmpUrl unchanged through the
     * catch block.
     */
    @Override
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12921, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("//")) {
            url = "http:" + url;
        }

        URL url2 = null;
        try {
            url2 = new URL(url);
            // When the network layer supplies a URL filter, the page loads the filtered URL.
            // Otherwise the normalised string loads as given.
            SuningHurlStack.UrlFilter filter = SuningCaller.getInstance().getTaskUrlFilter();
            if (filter != null) {
                url2 = filter.performFiltering(url2);
                loadTmpUrl(url2.toString());
            } else {
                loadTmpUrl(url);
            }
        } catch (MalformedURLException e) {
            loadTmpUrl(url);
        }
    }

    /**
     * 处理重定向
     *
     * @param view
     * @param url
     * @return
     */
    public boolean handleRedirect(WebView view, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 12922, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The page-load listener gets the first say. The plugin manager decides only when no
        // listener is set or the listener returns false.
        boolean isHandle = false;
        if (mOnPageLoadListener != null) {
            isHandle = mOnPageLoadListener.handleRedirect(view, url);
        }
        if (isHandle) {
            return isHandle;
        } else {
            return pluginManager.onOverrideUrlLoading(url);
        }
    }

    @Override
    @Deprecated
    public void setWebViewClient(WebViewClient client) {
        // The cast fails with ClassCastException for any client that is not an SNWebViewClient.
        mWebViewClient = (SNWebViewClient) client;
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 12923, new Class[]{WebChromeClient.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is replaced as well, so later calls such as setJSAlertEnable and
        // setPluginInterface go to the new client.
        mWebChromeClient = (SNWebChromeClient) client;
        super.setWebChromeClient(client);
    }

    /**
     * Factory called from init; subclasses may return their own client, which init then registers.
     */
    public SNWebViewClient makeWebViewClient(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12924, new Class[]{Context.class}, SNWebViewClient.class);
        if (proxyResult.isSupported) {
            return (SNWebViewClient) proxyResult.result;
        }
        return new SNWebViewClient(context, this);
    }

    public SNWebChromeClient makeWebChromeClient(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12925, new Class[]{Context.class}, SNWebChromeClient.class);
        if (proxyResult.isSupported) {
            return (SNWebChromeClient) proxyResult.result;
        }
        return new SNWebChromeClient(context, this);
    }

    public ResourceApi getResourceApi() {
        return resourceApi;
    }

    /**
     * Re-runs init only when the plugin manager is missing, which loadUrlIntoView checks before
     * every page load.
     */
    private void initIfNecessary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pluginManager == null) {
            SuningLog.w(TAG, "CordovaWebView.init() was not called. This will soon be required.");
            init(getContext());
        }
    }

    /**
     * Registers a plugin by service name and class name with the plugin manager.
     */
    public void addPlugin(String name, String className) {
        if (PatchProxy.proxy(new Object[]{name, className}, this, changeQuickRedirect, false, 12927, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        pluginManager.addService(name, className);
    }

    /**
     * Registers every plugin listed by a new PluginExposeManager instance, in list order, after
     * the built-in App plugin.
     */
    public void exposePlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<PluginExposeModel> clazzes = PluginExposeManager.newInstance().getPluginClazzes();
        for (int i = 0; i < clazzes.size(); i++) {
            PluginExposeModel model = clazzes.get(i);
            addPlugin(model.getPluginName(), model.getPluginClassName());
        }
    }

    /**
     * Removes the legacy search-box bridge on API 11 and above. The native bridge is exposed to
     * pages only on API 17 and above, under two global names; each name gets its own ExposedJsApi
     * sharing the same bridge.
     */
    private void exposeJsInterface() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Remove the default WebView.java-esque interface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
        if (Build.VERSION.SDK_INT < 17) {
            SuningLog.i(TAG, "Disabled addJavascriptInterface() bridge since Android version is old.");
        } else {
            addJavascriptInterface(new ExposedJsApi(bridge), "_snappNative");
            addJavascriptInterface(new ExposedJsApi(bridge), "_snegappNative");
        }
    }

    /**
     * about:blank and javascript: URLs load synchronously on the calling thread without touching
     * plugins. Every other URL goes through loadUrlIntoView, which resets plugins and loads on the
     * UI thread.
     */
    private void loadTmpUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12930, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!url.equals("about:blank") && !url.startsWith("javascript:")) {
            loadUrlIntoView(url);
        } else {
            loadUrlNow(url);
        }
    }

    /**
     * Ordinary page loads always re-create plugins.
     */
    private void loadUrlIntoView(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12931, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        loadUrlIntoView(url, true);
    }

    /**
     * Records loadedUrl and re-initialises the plugin manager before posting the actual load to
     * the UI thread.
     */
    private void loadUrlIntoView(final String url, boolean recreatePlugins) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(recreatePlugins ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12932, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, ">>> loadUrl(" + url + ")");
        initIfNecessary();
        if (recreatePlugins) {
            this.loadedUrl = url;
            this.pluginManager.init();
        }
        // getActivity returns null unless the view was built with an Activity context, so this
        // path requires one.
        final SuningWebView me = this;
        // Load the page on the UI thread
        mWebviewInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12961, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                me.loadUrlNow(url);
            }
        });
    }

    /**
     * Bypasses this class's loadUrl normalisation and logs, rather than throws, any failure from
     * the engine.
     */
    void loadUrlNow(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12933, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.loadUrl(url);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }

    /**
     * Queues a plugin result for the JavaScript callback with the given id; delivery is up to the
     * bridge's message queue.
     */
    public void sendPluginResult(PluginResult result, String callbackId) {
        if (PatchProxy.proxy(new Object[]{result, callbackId}, this, changeQuickRedirect, false, 12934, new Class[]{PluginResult.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.bridge.getMessageQueue().addPluginResult(result, callbackId);
    }

    public void postMessage(String id, Object data) {
        if (PatchProxy.proxy(new Object[]{id, data}, this, changeQuickRedirect, false, 12935, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.pluginManager != null) {
            this.pluginManager.postMessage(id, data);
        }
    }

    /**
     * Returns true only if there was history to go back to.
     */
    public boolean backHistory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12936, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (super.canGoBack()) {
            super.goBack();
            return true;
        }
        return false;
    }

    /**
     * Reads a launch-intent extra under the lower-cased name. For example, "Foo" is looked up as
     * "foo" and converted with toString. A missing bundle or value yields defaultValue.
     */
    public String getProperty(String name, String defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, defaultValue}, this, changeQuickRedirect, false, 12938, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Bundle bundle = mWebviewInterface.getActivity().getIntent().getExtras();
        if (bundle == null) {
            return defaultValue;
        }
        Object value = bundle.get(name.toLowerCase(Locale.ENGLISH));
        if (value == null) {
            return defaultValue;
        }
        return value.toString();
    }

    /**
     * Key codes whose presses are forwarded to the page, limited by setButtonPlumbedToJs to volume
     * down, volume up and back.
     */
    private HashSet<Integer> boundKeyCodes = new HashSet<Integer>();

    /**
     * Bound volume keys fire a volumedown or volumeup document event and are consumed; keycode 25
     * is KEYCODE_VOLUME_DOWN. A bound back key still goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 12939, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (boundKeyCodes.contains(keyCode)) {
            if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
                loadUrl("javascript:snapp.fireDocumentEvent('volume" + ((keyCode == 25) ? "down" : "up") + "');");
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // If menu key is pressed while a child view has focus, hide the soft keyboard
            // and open the options menu
            View childView = this.getFocusedChild();
            // With a focused child, the menu key hides the soft keyboard and opens the activity's
            // options menu. Otherwise it falls through to default handling.
            if (childView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) mWebviewInterface.getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(childView.getWindowToken(), 0);
                mWebviewInterface.getActivity().openOptionsMenu();
                return true;
            }
            return super.onKeyDown(keyCode, event);

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Event time of the last menu key-up, used to fire the menubutton event at most once per
     * distinct event time.
     */
    private long lastMenuEventTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 12940, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Fires only when this event is newer than the last one seen. The stored time is then
            // updated either way.
            if (this.lastMenuEventTime < event.getEventTime()) {
                loadUrl("javascript:snapp.fireDocumentEvent('menubutton');");
            }
            this.lastMenuEventTime = event.getEventTime();
            return super.onKeyUp(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            // The search key always fires searchbutton and is consumed.
            loadUrl("javascript:snapp.fireDocumentEvent('searchbutton');");
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Any calls to Activity.onKeyDown for a View just go to the WebView's (i.e. our) implementation.
     * So if we want Activity.onKeyDown to result in key events getting fired in JS, we need to plumb
     * the events through to here.
     *
     * @param keyCode the code of the key to set if plumbed to JavaScript
     * @param override whether the key is plumbed through (true) or no longer plumbed through (false)
     */
    public void setButtonPlumbedToJs(int keyCode, boolean override) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyCode), new Byte(override ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12941, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only volume down, volume up and back can be bound. Any other key code throws
        // IllegalArgumentException, whether adding or removing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_BACK:
                if (override) {
                    boundKeyCodes.add(keyCode);
                } else {
                    boundKeyCodes.remove(keyCode);
                }
                return;
            default:
                throw new IllegalArgumentException("Unsupported keycode: " + keyCode);
        }
    }

    /**
     * Returns a boolean indicating whether the given key code is plumbed through to the page.
     * @see {@link #setButtonPlumbedToJs(int, boolean)}
     *
     * @param keyCode the code of the key to return
     */
    public boolean isButtonPlumbedToJs(int keyCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, 12942, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return boundKeyCodes.contains(keyCode);
    }

    /**
     * Called when the view is paused.
     *
     * @param multitasking
     *            Flag indicating if multitasking is turned on for app
     */
    private void handlePause(boolean multitasking) {
        if (PatchProxy.proxy(new Object[]{new Byte(multitasking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12943, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "Handle the pause");
        // The event script is wrapped in try/catch so a page without the snapp object only logs to
        // the console.
        loadUrl("javascript:try{snapp.fireDocumentEvent('pause');}catch(e){console.log('exception firing pause event from native');};");
        // Forward to plugins
        if (this.pluginManager != null) {
            this.pluginManager.onPause(multitasking);
        }

        // Pause timers in the WebView unless multitasking is on
        if (!multitasking) {
            // Reached only with multitasking false. onPause passes true, so the engine's timers
            // are not paused on that path.
            pauseTimers();
        }
    }

    /**
     * Called when the view is resumed.
     *
     * @param multitasking
     *            Flag indicating if multitasking is turned on for app
     */
    private void handleResume(boolean multitasking) {
        if (PatchProxy.proxy(new Object[]{new Byte(multitasking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12944, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loadUrl("javascript:try{snapp.fireDocumentEvent('resume');}catch(e){console.log('exception firing resume event from native');};");
        if (this.pluginManager != null) {
            this.pluginManager.onResume(multitasking);
        }
        // Unlike the pause path, resumeTimers runs regardless of the multitasking flag.
        resumeTimers();
    }

    /**
     * Order matters here. Image settings are reset, the destroy event is fired, and about:blank is
     * loaded, all synchronously through loadTmpUrl's direct branch. Only then are plugins and
     * clients torn down, so the page can still reach them while unloading.
     */
    public void handleDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 重置页面的图片显示设置
        ConfigManager.resetImageSetting(this);
        // Send destroy event to JavaScript
        loadUrl("javascript:try{snapp.require('snapp/channel').onDestroy.fire();}catch(e){console.log('exception firing destroy event from native');};");
        // Load blank page so that JavaScript onunload is called
        loadUrl("about:blank");

        if (this.pluginManager != null) {
            this.pluginManager.onDestroy();
        }

        if (mWebViewClient != null) {
            mWebViewClient.destroy();
        }
        if (mWebChromeClient != null) {
            mWebChromeClient.destroy();
        }
    }

    /**
     * Final, so subclasses cannot skip the JS resume event and plugin notification.
     */
    @Override
    public final void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        handleResume(true);
    }

    /**
     * Final for the same reason; always reports multitasking as true.
     */
    @Override
    public final void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        handlePause(true);
    }

    /**
     * 通过Intent跳转到WebView，传递给CordovaWebView的启动Intent
     *
     * @param intent 启动Intent
     */
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 12948, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Lets plugins see the new launch intent; ignored before the plugin manager exists.
        if (this.pluginManager != null) {
            this.pluginManager.onNewIntent(intent);
        }
    }

    @Override
    public WebBackForwardList restoreState(Bundle savedInstance) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstance}, this, changeQuickRedirect, false, 12949, new Class[]{Bundle.class}, WebBackForwardList.class);
        if (proxyResult.isSupported) {
            return (WebBackForwardList) proxyResult.result;
        }
        // Plugins are re-initialised after the engine restores its history, and the restored list
        // is returned unchanged.
        WebBackForwardList myList = super.restoreState(savedInstance);
        SuningLog.d(TAG, "WebView restoration crew now restoring!");
        // Initialize the plugin manager once more
        this.pluginManager.init();
        return myList;
    }

    /**
     * The interface is pushed to the plugin manager, stored here for progress and menu updates,
     * and handed to the chrome client. It must be set before any page starts loading.
     */
    public void setPluginInterface(SNPluginInterface pluginInterface) {
        if (PatchProxy.proxy(new Object[]{pluginInterface}, this, changeQuickRedirect, false, 12950, new Class[]{SNPluginInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pluginManager.setPluginInterface(pluginInterface);
        this.pluginInterface = pluginInterface;
        this.getWebChromeClient().setSNpluginInterface(pluginInterface);
    }

    public SNPluginInterface getPluginInterface() {
        return pluginInterface;
    }

    public String getPageTitle() {
        return mPageTitle;
    }

    public String getStatisticTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12951, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String statisticTitle = getCurLoadUrl();
        if (TextUtils.isEmpty(mStatisticTitle)) {
            mStatisticTitle = statisticTitle;
        }
        return mPageSource + mStatisticTitle;
    }

    /**
     * Extension point for extra plugin entries, read once during init; the base returns a new
     * empty list.
     */
    public List<PluginEntry> listPluginEntrys() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12952, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return new ArrayList<PluginEntry>();
    }

    /**
     * Fixed answers here; subclasses can override these flags.
     */
    public boolean shouldRequestFocusOnInit() {
        return true;
    }

    public boolean cacheUsable() {
        return false;
    }

    /**
     * Stores the plugin without starting anything, for flows that launch their own activity.
     */
    @Override
    public void setActivityResultCallback(Plugin plugin) {
        this.activityResultCallback = plugin;
    }

    @Override
    public void startActivityForResult(Plugin plugin, Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{plugin, intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 12953, new Class[]{Plugin.class, Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is stored before launching, so the result can be routed back. getActivity
        // must be non-null, which requires an Activity context.
        this.activityResultCallback = plugin;
        this.getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 12954, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards every result to the stored plugin whatever the request code; nothing happens
        // when none is stored.
        Plugin plugin = this.activityResultCallback;
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void showWebPage(String url, boolean openExternal, boolean clearHistory, HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(openExternal ? (byte) 1 : (byte) 0), new Byte(clearHistory ? (byte) 1 : (byte) 0), params}, this, changeQuickRedirect, false, 12937, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.d(TAG, String.format("showWebPage(%s, %b, %b, HashMap", url, openExternal, clearHistory));

        // If clearing history
        if (clearHistory) {
            clearHistory();
        }

        // If loading into our webview
        if (!openExternal) {

            // Make sure url is in white-list
            if (url.startsWith("file://")) {
                loadUrl(url);
                return;
            } else {
                SuningLog.w(TAG, "showWebPage: Cannot load URL into webview since it is not in white list.  Loading into browser instead. (URL=" + url + ")");
            }
        }

        try {
            // Omitting the MIME type for file: URLs causes "No Activity found to handle Intent".
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // file: URIs get an explicit MIME type from the resource API, while other schemes pass
            // the URI alone.
            Uri uri = Uri.parse(url);
            if ("file".equals(uri.getScheme())) {
                intent.setDataAndType(uri, this.resourceApi.getMimeType(uri));
            } else {
                intent.setData(uri);
            }
            mWebviewInterface.getActivity().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            SuningLog.e(TAG, e);
        }
    }

    /**
     * Returns the construction context only when it is an Activity, and null otherwise.
     */
    @Override
    public Activity getActivity() {
        if ((mContext != null)
                && (mContext instanceof Activity))
            return (Activity) mContext;
        return null;
    }

    public String getCurLoadUrl() {
        return curLoadUrl;
    }

    /**
     * Errors go only to a registered listener; otherwise they are dropped.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 12955, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mOnReceivedErrorListener != null) {
            mOnReceivedErrorListener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * HTTP errors go only to a registered listener; otherwise they are dropped.
     */
    public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        if (PatchProxy.proxy(new Object[]{view, webResourceRequest, webResourceResponse}, this, changeQuickRedirect, false, 12956, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHttpErrorListener != null) {
            mHttpErrorListener.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
        }
    }

    public OnReceivedErrorListener getmOnReceivedErrorListener() {
        return mOnReceivedErrorListener;
    }

    public void setmOnReceivedErrorListener(OnReceivedErrorListener mOnReceivedErrorListener) {
        this.mOnReceivedErrorListener = mOnReceivedErrorListener;
    }

    public void setOnReceivedHttpErrorListener(OnReceivedHttpErrorListener listener) {
        mHttpErrorListener = listener;
    }

    /**
     * Final and returns this, so the view always acts as its own WebviewInterface.
     */
    public final WebviewInterface makeWebviewInterface() {
        return this;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public boolean hasDestroyed() {
        return destroyed;
    }

    /**
     * The destroyed flag is set only after the engine's core teardown returns.
     */
    @Override
    public void coreDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.coreDestroy();
        this.destroyed = true;
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters from instrumentation and cancels the progress timer before the engine
        // destroys the view, so no late tick reports progress.
        SNUcInstrument.quitWebView(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.destroy();
    }

    // 是否支持webgl，-1-未知，1-支持，其他-不支持
    private int isSurportWebGL = -1;

    // webgl状态监听
    private WebGLStatusListener mWebGLStatusListener;

    /**
     * Only stores the flag. A listener set earlier is not notified; only a later
     * setWebGLStatusListener call reports it.
     */
    public void setSurportWebGL(int flag) {
        isSurportWebGL = flag;
    }

    public WebGLStatusListener getWebGLStatusListener() {
        return mWebGLStatusListener;
    }

    /**
     * A listener set after the status is known is told immediately, with 1 mapped to true and any
     * other value to false. While the status is still -1 nothing is reported.
     */
    public void setWebGLStatusListener(WebGLStatusListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12959, new Class[]{WebGLStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mWebGLStatusListener = listener;
        if (isSurportWebGL != -1) {
            mWebGLStatusListener.surportWebGL(isSurportWebGL == 1);
        }
    }

    public String getFirstLoadUrl() {
        return firstLoadUrl;
    }

    public void setFirstLoadUrl(String loadUrl) {
        firstLoadUrl = loadUrl;
    }

    /**
     * Receives whether WebGL is supported.
     */
    public interface WebGLStatusListener {
        void surportWebGL(boolean isSurport);
    }

    /**
     * No-op loading-view hooks used by onBeforPageLoad and onAfterPageLoad; subclasses may
     * override them to show real UI.
     */
    public void displayLoadView() {

    }

    public void hideLoadView() {

    }

    /**
     * No-op hooks here; subclasses may override them to handle titles and custom full-screen
     * views.
     */
    public void handleTitle(String cbCode) {

    }

    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    public void hideCustomView() {

    }
}
